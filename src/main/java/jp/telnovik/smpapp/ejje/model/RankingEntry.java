/*
 * Gson model of the ranking answer: rank is read from the JSON key ranked, the other fields by
 * their own names, and Rankings holds the daily and weekly lists.
 */
package jp.telnovik.smpapp.ejje.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One place of the vocabulary test ranking (vt-ranking, as VtRankingResponse.Ranking).
 */
public class RankingEntry {
    @SerializedName("ranked")
    public String rank;
    public String nickname;
    public double score;

    /** vt-ranking's answer: today's and this week's places. */
    public static class Rankings {
        public List<RankingEntry> dailyRanking;
        public List<RankingEntry> weeklyRanking;
    }
}

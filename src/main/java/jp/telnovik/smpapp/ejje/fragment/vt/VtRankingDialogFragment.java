/*
 * Shows a full-screen dialog with daily and weekly ranking lists, switched between by two buttons
 * that hide one list's wrap and show the other's. Both lists start empty.
 * DictionaryApi.fetchRanking delivers both result sets in one callback, which refills the lists
 * the adapters are bound to and tells both adapters to redraw. Each row shows rank, nickname and a
 * two-decimal score, and the first three rows are enlarged.
 */
package jp.telnovik.smpapp.ejje.fragment.vt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.telnovik.smpapp.ejje.R;
import jp.telnovik.smpapp.ejje.model.RankingEntry;
import jp.telnovik.smpapp.ejje.viewer.api.DictionaryApi;

public class VtRankingDialogFragment extends DialogFragment {

    private static final String TAG = VtRankingDialogFragment.class.getSimpleName();
	private Dialog dialog;
	/**
	 * These lists are the adapters' own backing data, so the fetch callback changes them in place
	 * rather than replacing them.
	 */
	private List<RankingEntry> dailyEntries;
	private List<RankingEntry> weeklyEntries;
	private ListView dailyList;
	private ListView weeklyList;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vt_ranking);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		dailyEntries = new ArrayList<>();
		weeklyEntries = new ArrayList<>();

		dailyList = (ListView)dialog.findViewById(R.id.vt_ranking_daily_list);
		weeklyList = (ListView)dialog.findViewById(R.id.vt_ranking_weekly_list);

		// The daily and weekly adapters are identical except for the list each one reads from.
		ArrayAdapter<RankingEntry> dailyAdapter  = new ArrayAdapter<RankingEntry>(getActivity(), R.layout.vt_ranking_cell, dailyEntries) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				RankingListViewHolder holder;

				// A newly inflated row stores a holder in its tag; a recycled row reuses that
				// holder and skips the findViewById lookups.
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					convertView = inflater.inflate(R.layout.vt_ranking_cell, parent, false);

					holder = new RankingListViewHolder(convertView);

					convertView.setTag(holder);
				} else {
					holder = (RankingListViewHolder) convertView.getTag();
				}

				final RankingEntry rankingItem = dailyEntries.get(position);

				holder.rankText.setText(rankingItem.rank);
				holder.nicknameText.setText(rankingItem.nickname);
				// Two decimals, so a score of 87.456 shows as 87.46; the default locale decides
				// the decimal separator.
				holder.scoreText.setText(String.format("%.2f",rankingItem.score));
				// Positions 0 to 2 get 10px vertical padding and 20sp text; position 3 and later
				// get no padding and 16sp. Both branches set every value because a recycled
				// top-three row can be reused for a lower position and would otherwise keep the
				// large style.
				if(position < 3){
					convertView.setPadding(0, 10, 0, 10);
					holder.rankText.setTextSize(20);
					holder.nicknameText.setTextSize(20);
					holder.scoreText.setTextSize(20);
				}else{
					convertView.setPadding(0, 0, 0, 0);
					holder.rankText.setTextSize(16);
					holder.nicknameText.setTextSize(16);
					holder.scoreText.setTextSize(16);
				}

				return convertView;
			}
		};
		dailyList.setAdapter(dailyAdapter);

		ArrayAdapter<RankingEntry> weeklyAdapter = new ArrayAdapter<RankingEntry>(getActivity(), R.layout.vt_ranking_cell, weeklyEntries) {
			@Override public View getView(int position, View convertView, ViewGroup parent) {
				RankingListViewHolder holder;

				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					convertView = inflater.inflate(R.layout.vt_ranking_cell, parent, false);

					holder = new RankingListViewHolder(convertView);

					convertView.setTag(holder);
				} else {
					holder = (RankingListViewHolder) convertView.getTag();
				}

				final RankingEntry rankingItem = weeklyEntries.get(position);

				holder.rankText.setText(rankingItem.rank);
				holder.nicknameText.setText(rankingItem.nickname);
				holder.scoreText.setText(String.format("%.2f",rankingItem.score));
				// Same top-three styling rule as the daily list: position 2 gets 20sp, position 3
				// gets 16sp.
				if(position < 3){
					convertView.setPadding(0, 10, 0, 10);
					holder.rankText.setTextSize(20);
					holder.nicknameText.setTextSize(20);
					holder.scoreText.setTextSize(20);
				}else{
					convertView.setPadding(0, 0, 0, 0);
					holder.rankText.setTextSize(16);
					holder.nicknameText.setTextSize(16);
					holder.scoreText.setTextSize(16);
				}

				return convertView;
			}
		};
		weeklyList.setAdapter(weeklyAdapter);

		// The daily switch hides the daily wrap and shows the weekly one; the weekly switch below
		// does the reverse.
		dialog.findViewById(R.id.vt_ranking_daily_switch).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.findViewById(R.id.vt_ranking_daily_wrap).setVisibility(View.GONE);
				dialog.findViewById(R.id.vt_ranking_weekly_wrap).setVisibility(View.VISIBLE);
			}
		});
		dialog.findViewById(R.id.vt_ranking_weekly_switch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.findViewById(R.id.vt_ranking_weekly_wrap).setVisibility(View.GONE);
				dialog.findViewById(R.id.vt_ranking_daily_wrap).setVisibility(View.VISIBLE);
			}
		});
		// Each wrap has its own back button, and both simply dismiss the dialog.
		dialog.findViewById(R.id.vt_ranking_daily_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.vt_ranking_weekly_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Ranking
		// -----------------------------------------------------
		DictionaryApi.fetchRanking("general", "wsv", "", "score", (dailyResults, weeklyResults) -> {
            // Clearing before adding means a repeated callback replaces the rows instead of
            // appending duplicates.
            dailyEntries.clear();
			weeklyEntries.clear();
			dailyEntries.addAll(dailyResults);
			weeklyEntries.addAll(weeklyResults);
			((ArrayAdapter<RankingEntry>)dailyList.getAdapter()).notifyDataSetChanged();
			((ArrayAdapter<RankingEntry>)weeklyList.getAdapter()).notifyDataSetChanged();
		});

		return dialog;
	}

	/**
	 * Caches the three text views of one vt_ranking_cell row, so getView doesn't search for them
	 * each time it binds that row.
	 */
	private static class RankingListViewHolder {
		TextView rankText;
		TextView nicknameText;
		TextView scoreText;

		public RankingListViewHolder(View view) {
			rankText = (TextView) view.findViewById(R.id.vt_ranking_cell_rank);
			nicknameText = (TextView) view.findViewById(R.id.vt_ranking_cell_nickname);
			scoreText = (TextView) view.findViewById(R.id.vt_ranking_cell_score);
		}
	}
}

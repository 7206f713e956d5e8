// Stand-in for the Facebook SDK's share model (see com.facebook.FacebookSdk): a hashtag.
package com.facebook.share.model;

/**
 * Not Parcelable, unlike the Facebook SDK's ShareHashtag.
 */
public final class ShareHashtag {
    private final String hashtag;

    private ShareHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getHashtag() {
        return hashtag;
    }

    public static final class Builder {
        private String hashtag;

        public Builder setHashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public ShareHashtag build() {
            return new ShareHashtag(hashtag);
        }
    }
}

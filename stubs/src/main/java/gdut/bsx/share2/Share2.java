// Stand-in for the Share2 library (gdut.bsx.share2.Share2): shares text through the system chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;

public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(builder.contentType)
                .putExtra(Intent.EXTRA_TEXT, builder.textContent);
        builder.activity.startActivity(Intent.createChooser(send, builder.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "text/plain";
        private String textContent;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}

/*
 * A Builder collects the share options, and build() wraps them in a Share2 whose shareBySystem
 * turns them into a single intent. Content is picked in this order: a uri list, then a single uri,
 * then text. A component target skips the chooser. A request code other than -1 starts the share
 * for a result.
 */
package com.selneto.privacyvault.util.share2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Shares text or files through the system share sheet, or straight to one component.
 */
public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    public void shareBySystem() {
        Intent intent;
        // A non-null list wins even when it is empty, or when a single uri or text was also set.
        if (builder.fileUris != null) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, builder.fileUris);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            if (builder.fileUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, builder.fileUri);
            } else {
                // With neither uri set the text is sent, and it may be null.
                intent.putExtra(Intent.EXTRA_TEXT, builder.textContent);
            }
        }
        intent.setType(builder.contentType);
        // The read grant lets the receiver open content uris placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (builder.componentPackage != null) {
            // componentClass is used together with componentPackage; setShareToComponent sets
            // both.
            intent.setComponent(new ComponentName(builder.componentPackage, builder.componentClass));
        } else {
            // The chooser wraps the intent, and its flags and extras stay on the inner intent;
            // title may be null.
            intent = Intent.createChooser(intent, builder.title);
        }
        // -1 is the default for "no result wanted". Any other value, 0 included, starts the share
        // for a result, which comes back to the activity's onActivityResult.
        if (builder.requestCode != -1) {
            builder.activity.startActivityForResult(intent, builder.requestCode);
        } else {
            builder.activity.startActivity(intent);
        }
    }

    public static class Builder {
        /**
         * The share is started from this activity, so it must still be alive when shareBySystem
         * runs.
         */
        private final Activity activity;
        private String contentType = "*/*";
        private String title;
        private String textContent;
        private Uri fileUri;
        private ArrayList<Uri> fileUris;
        private String componentPackage;
        private String componentClass;
        private int requestCode = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setShareFileUri(Uri uri) {
            this.fileUri = uri;
            return this;
        }

        public Builder setShareArrayFileUri(ArrayList<Uri> uris) {
            this.fileUris = uris;
            return this;
        }

        public Builder setShareToComponent(String packageName, String className) {
            this.componentPackage = packageName;
            this.componentClass = className;
            return this;
        }

        public Builder setOnActivityResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Share2 keeps this builder itself, not a copy, so setters called after build still change
         * the share.
         */
        public Share2 build() {
            return new Share2(this);
        }
    }
}

package com.selneto.privacyvault.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selneto.privacyvault.R;

/**
 * A consent dialog: a title, a message whose highlighted phrases are links, and agree/refuse buttons
 * (only agree with setSingle(true)).
 */
public class PrivacyConfirmDialog extends Dialog {
    private String title;
    private String message;
    private String[] highlightMessages = new String[0];
    private String positive;
    private String negtive;
    private boolean single;
    private OnClickBottomListener onClickBottomListener;
    private OnClickStringLinkListener onClickStringLinkListener;

    public PrivacyConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_confirm_dialog);
        setCancelable(false);
        ((TextView) findViewById(R.id.privacy_dialog_title)).setText(title);
        TextView messageView = findViewById(R.id.privacy_dialog_message);
        SpannableString text = new SpannableString(message);
        for (final String highlight : highlightMessages) {
            int start = message.indexOf(highlight);
            if (start < 0) {
                continue;
            }
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onClickStringLinkListener != null) {
                        onClickStringLinkListener.clickStringLink(highlight);
                    }
                }
            }, start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(text);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView positiveView = findViewById(R.id.privacy_dialog_positive);
        TextView negtiveView = findViewById(R.id.privacy_dialog_negtive);
        positiveView.setText(positive);
        negtiveView.setText(negtive);
        negtiveView.setVisibility(single ? View.GONE : View.VISIBLE);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                }
            }
        });
        negtiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    public PrivacyConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PrivacyConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PrivacyConfirmDialog setHighlightMessages(String[] highlightMessages) {
        this.highlightMessages = highlightMessages;
        return this;
    }

    public PrivacyConfirmDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public PrivacyConfirmDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public PrivacyConfirmDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public PrivacyConfirmDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public PrivacyConfirmDialog setClickLinks(OnClickStringLinkListener onClickStringLinkListener) {
        this.onClickStringLinkListener = onClickStringLinkListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public interface OnClickStringLinkListener {
        void clickStringLink(String text);
    }
}

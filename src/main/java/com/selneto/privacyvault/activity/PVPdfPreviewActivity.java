/*
 * Opens the PDF whose path arrives in the intent extra "FilePath" in a vertically scrolling
 * viewer, with a page counter and a back button. The load's error callback decides the next step:
 * an error mentioning "password" opens a password dialog, which reloads the same file with the
 * typed text and the same page listener. A wrong password shows a notice and opens a fresh dialog,
 * so the loop repeats until the file opens or the user cancels. Tapping the document toggles the
 * back button.
 */
package com.selneto.privacyvault.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityPdfPreviewBinding;
import com.selneto.privacyvault.util.CommonUtil;

import java.io.File;

/**
 * 预览PDF的Activity
 */
public class PVPdfPreviewActivity extends PVBaseActivity implements View.OnClickListener {
    private ActivityPdfPreviewBinding binding;
    private String filePath;
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this,R.layout.activity_pdf_preview);
        // The "FilePath" extra must be present, since new File below receives it as is and the
        // File constructor rejects null.
        filePath = getIntent().getStringExtra("FilePath");
        fileName = getIntent().getStringExtra("fileName");
        //设置返回按钮点击事件
        binding.imageBack.setOnClickListener(this);

        // Starts on the first page (index 0) with vertical scrolling; the password reload repeats
        // these settings so both loads behave alike.
        binding.pdfView.fromFile(new File(filePath))
                .defaultPage(0)
                .swipeHorizontal(false)
                .enableSwipe(true)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // The viewer reports a zero-based page, so page 0 of 12 shows "1/12".
                        String text = (page + 1) + "/" + pageCount;
                        binding.pageTv.setText(text);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // Errors whose message mentions "password" open the dialog; other load
                        // errors (a damaged file, no renderer) are shown.
                        if (t.getMessage() != null && t.getMessage().contains("password")) {
                            pdfPasswordDialog();
                        } else {
                            BToast.showToast(PVPdfPreviewActivity.this, R.string.pdf_priview_error, Toast.LENGTH_SHORT);
                        }
                    }
                })
                .load();
        // Each tap flips the back button between VISIBLE and GONE; the page counter is left as it
        // is.
        binding.pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.imageBack.getVisibility() == View.VISIBLE) {
                    binding.imageBack.setVisibility(View.GONE);
                } else {
                    binding.imageBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so other ids fall through to
        // default.
        switch (v.getId()) {
            //返回按钮
            case R.id.image_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * pdf加密弹框
     */
    private void pdfPasswordDialog() {
        // A new dialog is built on every call, and a wrong password calls this method again, so
        // each retry gets a fresh, empty field.
        final EditText et = new EditText(this);
        et.setHint(R.string.please_input_password);
        //将焦点移动到EditText末尾
        et.setSelection(et.getText().length());
        //设置输入内容为密码形式
        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        int padding = CommonUtil.dip2px(this, 20);
        et.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.pdf_priview_dialog_title);
        builder.setView(et);
        //设置录入密码按钮
        builder.setPositiveButton(R.string.create, null);
        //设置取消按钮
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dia) {
                // The button exists only once the dialog is shown, which is why the handler is set
                // here rather than before show().
                Button b = dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On empty input the keyboard is hidden, a notice is shown and the dialog
                        // stays open for another try.
                        if(TextUtils.isEmpty(et.getText().toString())){
                            //隐藏键盘
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                            }
                            BToast.showToast(PVPdfPreviewActivity.this,R.string.pdf_priview_password_null, Toast.LENGTH_SHORT);
                        }else{
                            // Reloads the same file with the typed password; the page listener is
                            // set again because this load is configured from scratch.
                            binding.pdfView.fromFile(new File(filePath))
                                    .defaultPage(0)
                                    .swipeHorizontal(false)
                                    .enableSwipe(true)
                                    .password(et.getText().toString())
                                    .onPageChange(new OnPageChangeListener() {
                                        @Override
                                        public void onPageChanged(int page, int pageCount) {
                                            String text = (page + 1) + "/" + pageCount;
                                            binding.pageTv.setText(text);
                                        }
                                    }).onError(new OnErrorListener() {
                                @Override
                                public void onError(Throwable t) {
                                    // A password error here means the text was wrong: a notice is
                                    // shown and a new dialog opened; errors without "password" in
                                    // the message get no handling in this callback.
                                    if(t.getMessage() != null && t.getMessage().contains("password")) {
                                        BToast.showToast(PVPdfPreviewActivity.this, R.string.set_ges_pwd_invalid, Toast.LENGTH_SHORT);
                                        pdfPasswordDialog();
                                    }
                                }
                            })
                                    .load();
                        // Dismisses as soon as the load is started, before its outcome is known; a
                        // wrong password is then handled by the new dialog from the error
                        // callback.
                        dialog.dismiss();
                        }
                    }
                });
            }
        });
        // Touches outside do not close the dialog, so it is left through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the viewer's child views when the activity is destroyed.
        binding.pdfView.removeAllViews();
    }
}

/*
 * Previews a document inside the activity with the TBS reader view. onCreate binds the layout,
 * initView reads the "FilePath" and "fileName" extras, and then a TbsReaderView fills the preview
 * layout while openFile loads the path. The reader is pre-opened with the extension taken from
 * fileName rather than from the path, and a toast reports when that step fails.
 */
package com.selneto.privacyvault.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.tencent.smtt.sdk.TbsReaderView;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityWordPreviewBinding;

public class PVWordPreviewActivity extends PVBaseActivity implements View.OnClickListener {
    private TbsReaderView tbsReaderView;
    private ActivityWordPreviewBinding binding;
    private String fileName;
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_preview);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_word_preview);
        // initView must run before openFile, since it sets filePath and fileName.
        initView();
        TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object arg1, Object arg2) {
                // Only READER_PLUGIN_SO_ERR shows a message; every other action is ignored.
                if (actionType == TbsReaderView.ReaderCallback.READER_PLUGIN_SO_ERR) {
                    BToast.showToast(PVWordPreviewActivity.this, R.string.word_reader_erro_X5, Toast.LENGTH_SHORT);
                }
            }
        };
        tbsReaderView = new TbsReaderView(this, readerCallback);
        binding.activityWordPreview.addView(tbsReaderView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        openFile(filePath);
    }

    private void initView() {
        //文档路径
        filePath = getIntent().getStringExtra("FilePath");
        fileName = getIntent().getStringExtra("fileName");
        binding.imageBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
        }
    }


    private void openFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The bundle gives the reader the document path and uses the external storage root as its
        // temporary directory.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getAbsolutePath());
        // preOpen checks the format from the extension. Only on success is the bundle opened;
        // otherwise an error toast is shown.
        boolean isPreOpened = tbsReaderView.preOpen(parseFormat(fileName), false);
        if (isPreOpened) {
            tbsReaderView.openFile(bundle);
        } else {
            BToast.showToast(this, R.string.word_reader_erro, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns the text after the last dot: "report.docx" gives "docx", "a.tar.gz" gives "gz", and
     * "notes." gives "". A null or empty name, or one with no dot, also gives "".
     */
    private String parseFormat(String fileName) {
        try {
            if (TextUtils.isEmpty(fileName)) {
                return "";
            }
            if (fileName.lastIndexOf(".") == -1) {
                return "";
            }
            int lastPointIndex = fileName.lastIndexOf(".") + 1;
            return fileName.substring(lastPointIndex);
        } catch (Exception e) {
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tbsReaderView != null) {
            // Stops the reader view when the activity is destroyed. It is null-checked in case
            // onCreate did not get as far as creating it.
            tbsReaderView.onStop();
        }
    }
}

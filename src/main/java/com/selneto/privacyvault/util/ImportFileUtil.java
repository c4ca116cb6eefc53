/*
 * Shows an import-failure dialog whose message depends on a failure tag. For one package's files
 * on Android 11 and later, it also offers to open the system document picker at that package's
 * data folder, so the user can grant access and retry. The context must be an Activity, since it
 * is cast both to launch the picker and to check whether the activity is finishing.
 */
package com.selneto.privacyvault.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVMainActivity;

public class ImportFileUtil {
    public static void handleImportUriFileFailue(Uri uri,String tag,Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.import_file_fail);
        // Known tags map to fixed messages, and the permission tag gets its own message only for
        // paths containing that package segment. Any other tag shows the uri path with the
        // "/storage/emulated/0" prefix replaced by the root directory name.
        if(tag.equals("Other_Error_ForFile")){
            builder.setMessage(R.string.importFile_error_Exception);
        }
        else if(tag.equals("Not_Permission_ForFile")){
            if(uri.getPath().contains("com.tencent.mtt")){
                builder.setMessage(R.string.importFile_error_not_permission);
            }else {
                builder.setMessage(R.string.importFile_error_Exception);
            }
        }
        else if(tag.equals("Not_Space_ForFile")){
            builder.setMessage(R.string.importFile_error_not_space);
        }
        else if(tag.equals("Can_Not_Read_ForFile")){
            builder.setMessage(R.string.importFile_error_can_not_read_forfile);
        }
        else {
            builder.setMessage(uri.getPath().replace("/storage/emulated/0",context.getString(R.string.root_dir_name)));
        }
        if(uri.getPath().contains("com.tencent.mtt")&& Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            builder.setPositiveButton(R.string.out_visit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Encodes the path from the package segment onward, with slashes as %2F, under
                    // primary:Android/data/. For example, ".../Android/data/<pkg>/files/a.pdf"
                    // gives primary%3AAndroid%2Fdata%2F<pkg>%2Ffiles%2Fa.pdf. The picker's result
                    // returns to the activity under REQUEST_FILE.
                    Uri initialUri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2F"+uri.getPath().substring(uri.getPath().indexOf("com.tencent.mtt")).replace("/","%2F"));
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    intent.setType("*/*");
                    intent.putExtra("android.provider.extra.INITIAL_URI",initialUri);
                    ((Activity)context).startActivityForResult(intent, PVMainActivity.REQUEST_FILE);
                }
            });
            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }else {
            builder.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown only while the activity is not finishing.
        if(context!=null&&!((Activity)context).isFinishing()){
            dialog.show();
        }
    }

}

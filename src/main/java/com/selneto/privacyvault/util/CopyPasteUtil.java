/*
 * Copies a single file or a whole directory tree on background threads and reports the outcome
 * through callbacks, optionally showing a horizontal progress dialog measured in whole megabytes.
 * The static pasteFile and pasteDirectory entry points each build a fresh CopyPasteImp and pass
 * its result to an OnCopyPasteCallbackListener on the UI thread of the Activity given as context.
 * A directory paste runs in two stages. First a worker thread totals the file count and byte size
 * into the instance's counters. It then hands that same instance to copyDirectiory, whose own
 * thread walks the tree and measures progress against those totals. The progress dialog is one
 * static field shared by every instance, so concurrent copies drive the same dialog.
 */
package com.selneto.privacyvault.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.selneto.privacyvault.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class CopyPasteUtil {

    /*
        本类提供文件与目录的复制功能
    */
    private static File mSourceFile;
    /**
     * Together with mSourceFile and isCut, held statically so one caller can store a pending
     * source selection and a later caller can read it back; the copy code in this class never
     * reads these fields.
     */
    private static List<File> mSourceFileList;
    /**
     * A boxed Boolean that stays null until setIsCut is called, so unboxing the result of getIsCut
     * before then throws a NullPointerException.
     */
    private static Boolean isCut;

    public static File getmSourceFile() {
        return mSourceFile;
    }

    public static void setmSourceFile(File mSourceFile) {
        CopyPasteUtil.mSourceFile = mSourceFile;
    }

    public static List<File> getmSourceFileList() {
        return mSourceFileList;
    }

    public static void setmSourceFileList(List<File> mSourceFileList) {
        CopyPasteUtil.mSourceFileList = mSourceFileList;
    }

    public static Boolean getIsCut() {
        return isCut;
    }

    public static void setIsCut(Boolean isCut) {
        CopyPasteUtil.isCut = isCut;
    }
    /**
     * Starts the copy and returns at once; the result arrives later on the UI thread. Whenever a
     * listener is given, the context is cast to Activity, so it must be an Activity then. Progress
     * and cancel events are dropped, so the listener hears only the final outcome.
     */
    public static void pasteFile(final Context context, final String oldPathName, final String newPathName, final OnCopyPasteCallbackListener listener, boolean isNeesdefaulprogressdialog){
        // copyFile builds the dialog directly on this calling thread when one is wanted and none
        // exists yet.
        CopyPasteUtil.build().setIsNeesDefaulProgressDialog(isNeesdefaulprogressdialog)
                .copyFile(oldPathName, newPathName, context, new CopyPasteListener() {
                    @Override
                    public void onSuccess() {
                        // onSuccess is invoked from the copy thread, so the listener call is
                        // posted to the UI thread.
                        if (listener != null)
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.handleCopyResult(true, newPathName);
                                }
                            });
                    }

                    @Override
                    public void onProgress(long sumCount, long hasCopyCount, long sumSize, long hasCopySize) {

                    }

                    @Override
                    public void onFail(String error) {
                        if (listener != null)
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.handleCopyResult(false, oldPathName);
                                }
                            });
                    }

                    @Override
                    public void onCancle() {

                    }
                });
    }

    /**
     * Copying must wait until sizing has finished, so it starts only from onNext, which runs on
     * the sizing thread. The same needdialog flag decides both whether sizing creates the dialog
     * and whether copyDirectiory shows it again.
     */
    public static void pasteDirectory(final Context context, final String oldPathName, final String newPathName, final OnCopyPasteCallbackListener listener, boolean needdialog){
        CopyPasteUtil.build().setIsNeesDefaulProgressDialog(needdialog).initValueAndGetDirSize(context, new File(oldPathName), new InitListener() {
            @Override
            public void onNext(long sumCount, long sumSize, CopyPasteImp imp) {
                // imp is the instance that was just sized, so its dirSize and dirFileCount drive
                // the progress of this copy.
                imp.copyDirectiory(context, oldPathName, newPathName, new CopyPasteListener() {
                    @Override
                    public void onSuccess() {
                        if (listener != null)
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.handleCopyResult(true, newPathName);
                                }
                            });
                    }

                    @Override
                    public void onProgress(long sumCount, long hasCopyCount, long sumSize, long hasCopySize) {

                    }

                    @Override
                    public void onFail(String error) {
                        if (listener != null)
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.handleCopyResult(false, oldPathName);
                                }
                            });
                    }

                    @Override
                    public void onCancle() {

                    }
                },needdialog);
            }
        });
    }

    public interface OnCopyPasteCallbackListener{
        /**
         * path is the new path on success and the old path on failure.
         */
        void handleCopyResult(boolean success, String path);
    }

    /**
     * 返回一个复制的实现类
     * */
    public static CopyPasteImp build(){
        // Each call gives a new instance with zeroed counters and no recorded error, so every
        // paste starts from clean totals; only the dialog is shared between instances.
        return new CopyPasteImp();
    }
    /**
     * 复制实现类，提供两个复制功能的实现
     */
    public static class CopyPasteImp{
        private Thread copyFileThread;
        //文件总大小
        private long dirSize = 0;
        //已读取文件总大小
        private long hasReadSize = 0;
        //文件总个数
        private long dirFileCount = 0;
        //已复制的文件个数
        private long hasReadCount = 0;
        // Why a file of a directory copy failed; reported once, after the whole tree.
        private String copyError = null;

        /**
         * When false, copyFile and initValueAndGetDirSize create no dialog; copyDirectiory takes
         * its own flag instead.
         */
        private boolean isNeesDefaulProgressDialog = true;
        public CopyPasteImp setIsNeesDefaulProgressDialog(boolean isNeesDefaulProgressDialog){
            this.isNeesDefaulProgressDialog = isNeesDefaulProgressDialog;
            return this;
        }
        public CopyPasteImp(){}

        /**
         * Static, so it is shared across all instances and threads: one instance may create it
         * while another dismisses and nulls it. Each copy path nulls it when it finishes, so the
         * next copy builds a new one.
         */
        private static ProgressDialog dialog;

        /**
         * Streams and channels are instance fields rather than locals, so every copy run by one
         * instance writes to the same fields; copyFileMethod is synchronized on the instance.
         */
        private FileInputStream fileInputStream = null;
        private FileOutputStream fileOutputStream = null;
        private FileChannel fileChannelOutput = null;
        private FileChannel fileChannelInput = null;
        private BufferedInputStream inbuff = null;//读取文件
        private BufferedOutputStream outbuff = null;//输出复制后的文件

        /**
         * 复制单个文件
         * @param oldPathName 复制文件路径+名称
         * @param newPathName 新文件路径+名称
         * @param call 回调参数
         */
        public boolean copyFile(final String oldPathName, final String newPathName, final Context context, final CopyPasteListener call){
            // The outer if has no braces and governs the inner one. A dialog is built only when
            // one is wanted and none exists; otherwise an existing dialog is reused with its
            // earlier title and message.
            if(isNeesDefaulProgressDialog)
            if(dialog == null){
                dialog = new ProgressDialog(context);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle(R.string.progressDialog_importing_file);
                dialog.setMessage(context.getString(R.string.progressDialog_importing_file1)+":"+(new File(oldPathName)).getName());
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setProgressNumberFormat("%1d MB/%2d MB");
                dialog.setIndeterminate(false);
                dialog.show();
            }
            // Everything below runs on the new thread. copyFile returns true as soon as the thread
            // starts, so its return value never reflects the copy result.
            Runnable mThread = new Runnable() {
                @Override
                public void run() {

                    try {
                        File oldFile = new File(oldPathName);//输入文件路径
                        File newFile = new File(newPathName);//输出文件路径
                        fileInputStream = new FileInputStream(oldFile);
                        fileOutputStream = new FileOutputStream(newFile);
                        fileChannelOutput = fileOutputStream.getChannel();
                        fileChannelInput = fileInputStream.getChannel();
                        // Copies in 4096-byte chunks through the file channels. Each read fills
                        // the buffer, flip exposes the bytes read for the write, and clear readies
                        // the buffer for the next read.
                        ByteBuffer buffer = ByteBuffer.allocate(4096);
                        long size = 0;
                        // Whole megabytes, rounded down: a 5,500,000-byte file gives
                        // 5,500,000/1024 = 5371, then 5371/1024 = 5, so the bar runs from 0 to 5.
                        // Any file under 1 MB gives a max of 0.
                        int sumSize = (int) (((new File(oldPathName)).length() / 1024)/1024 );                                                                   //MB
                        int tempSize = 0;
                        //上次汇报的进度，MB
                        int lastSize = 0;
                        if(dialog!=null)
                            dialog.setMax(sumSize);
                        while (fileChannelInput.read(buffer) != -1) {
                            buffer.flip();
                            size += fileChannelOutput.write(buffer);
                            tempSize = (int) (size / 1024 / 1024);                                 //MB
                            // Progress is updated only when the whole-megabyte count grows, so a 5
                            // MB file causes about five updates rather than one per 4 KB chunk.
                            if (tempSize > lastSize) {
                                if(dialog!=null) {
                                    dialog.setProgress(tempSize);
                                    LogUtil.d("" + tempSize * 1024 * 1024);
                                }
                                lastSize = tempSize;
                            }
                            buffer.clear();
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        fileInputStream.close();
                        fileChannelOutput.close();
                        fileChannelInput.close();
                        // The dialog is dismissed and nulled on both success and failure, so a
                        // later copy creates a fresh one.
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                            dialog = null;
                        }
                        if(call != null)
                            call.onSuccess();
                    } catch (Exception e) {
                        if(dialog!=null && dialog.isShowing()){
                            dialog.dismiss();
                            dialog = null;
                        }
                        if(call != null)
                            call.onFail(e.getMessage());
                        Log.e("CopyPasteUtil", "CopyPasteUtil copyFile error:" + e.getMessage());
                    }
                }
            };
            copyFileThread = new Thread(mThread);
            copyFileThread.start();
            return true;
        }

        /**
         * When a dialog is wanted and none exists, it is created on the calling thread, then set
         * up and shown on the UI thread. In pasteDirectory the dialog from the sizing step already
         * exists, so it is reused and only reconfigured and shown. The tree copy runs on a new
         * thread starting at depth 0, and this method returns before that copy finishes.
         */
        public void copyDirectiory(final Context context, String oldPath, String newPath, final CopyPasteListener call,boolean needDialog) {
            if(context!=null) {
                if (needDialog && dialog == null) {
                    dialog = new ProgressDialog(context);
                }
                if (dialog != null && needDialog) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setTitle(R.string.progressDialog_importing_file);
                            dialog.setMessage(context.getString(R.string.progressDialog_importing_file1) + ":" + (new File(oldPath)).getName());

                            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                            dialog.setProgressNumberFormat("%1d MB/%2d MB");
                            dialog.setIndeterminate(false);
                            dialog.show();
                        }
                    });
                }
            }
             final Runnable run = new Runnable() {
                 @Override
                 public void run() {
                     copyDirMethod(context,0,oldPath,newPath,call);
                 }
            };
             copyFileThread = new Thread(run);
            copyFileThread.start();
        }
        private void copyDirMethod(final Context context, int depth, String oldPath, String newPath, final CopyPasteListener call){
            // mkdirs creates the target and any missing parents, and its result is not checked. A
            // target that cannot be created shows up as a FileNotFoundException from the first
            // file copied into it, which sets copyError.
            File newFile = new File(newPath);
            newFile.mkdirs();
            //如果没有subFile就不执行此for循环
            File[] subFile = (new File(oldPath)).listFiles();
            // A folder that cannot be read gives no list; its files are not copied, so the paste
            // fails.
            if (subFile == null) {
                copyError = "Can not read " + oldPath;
                subFile = new File[0];
            }
            // depth is a local copy. Nested calls see 1 or more, so only the outermost call gets
            // back to 0 and reports the result, once, after the whole tree.
            depth += 1;
            // Trace for a source holding a.txt and sub/b.txt: the top call moves depth from 0 to
            // 1, copies a.txt and recurses into sub with 1. That call moves to 2, copies b.txt,
            // drops back to 1 and does not report. The top call then drops to 0 and reports once.
            for (int i = 0; i < subFile.length; i++) {
                //如果是文件，就直接复制到目的文件夹
                if (subFile[i].isFile()) {
                    // The copy keeps the source file's name. Entries that are neither files nor
                    // directories are skipped without setting copyError.
                    copyFileMethod(subFile[i], new File((new File(newPath).getAbsolutePath() + File.separator + subFile[i].getName())), call);
                    //如果是目录，就继续递归
                } else if (subFile[i].isDirectory()) {
                    //递归
                    copyDirMethod(context, depth, oldPath + "/" + subFile[i].getName(), newPath + "/" + subFile[i].getName(), call);
                }
            }
            depth -= 1;
            // onSuccess or onFail runs on this copy thread, while the dialog is closed through
            // runOnUiThread. copyError holds only the latest failure message, so the reported
            // error may hide earlier ones.
            if(depth <= 0 && call!=null){
                if(dialog!=null && dialog.isShowing()) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.setMessage(context.getString(R.string.pasted));
                            dialog.dismiss();
                            dialog = null;
                        }
                    });
                }
                // A file or folder that failed to copy makes the whole paste fail.
                if (copyError != null) {
                    call.onFail(copyError);
                } else {
                    call.onSuccess();
                }
            }
        }

        /**
         * 复制单个文件，并汇报整个目录的复制进度
         * @param fromFile   要复制的文件目录
         * @param toFile     要粘贴的文件目录
         */
        private synchronized void copyFileMethod(File fromFile, File toFile, CopyPasteListener call){
            try {
                fileInputStream = new FileInputStream(fromFile);
                inbuff = new BufferedInputStream(fileInputStream);

                fileOutputStream = new FileOutputStream(toFile);
                outbuff = new BufferedOutputStream(fileOutputStream);

                // The max is the size of the whole tree in whole MB, taken from getDirSize. If
                // sizing did not run, dirSize is 0 and so is the max.
                int sumSize = (int) (dirSize / 1024 / 1024);                                  //MB
                int tempSize = 0;
                //上次汇报的进度，MB
                int lastSize = 0;

                fileChannelOutput = fileOutputStream.getChannel();
                fileChannelInput = fileInputStream.getChannel();
                ByteBuffer buffer = ByteBuffer.allocate(4096);
                long size = 0;
                if (dialog != null) {
                    dialog.setMax(sumSize);
                }
                while (fileChannelInput.read(buffer) != -1) {
                    buffer.flip();
                    size += fileChannelOutput.write(buffer);
                    // Progress counts bytes across the whole tree: this file's bytes plus
                    // hasReadSize from files already done. lastSize restarts at 0 for every file,
                    // so once the tree passes 1 MB, the first chunk of each file reports at once;
                    // with 10 MB already done, the first 4 KB gives tempSize 10, which is greater
                    // than 0.
                    tempSize = (int) ((size + hasReadSize) / 1024 / 1024);                                 //MB
                    if (tempSize > lastSize) {
                        if(dialog!=null)
                            dialog.setProgress(tempSize);
                        if(call != null)
                            call.onProgress(dirFileCount,hasReadCount,dirSize,(size + hasReadSize));
                        lastSize = tempSize;
                    }

                    buffer.clear();
                }
                // The counters advance only when the file copied without an exception. hasReadSize
                // adds the source length rather than the bytes written, and a final onProgress
                // reports the finished file.
                hasReadCount += 1;
                hasReadSize += fromFile.length();
                if(call != null)
                    call.onProgress(dirFileCount,hasReadCount,dirSize,hasReadSize);

                outbuff.flush();
                fileOutputStream.flush();

                inbuff.close();
                outbuff.close();
                fileOutputStream.close();
                fileInputStream.close();
                fileChannelOutput.close();
                fileChannelInput.close();
            } catch (FileNotFoundException e) {
                copyError = String.valueOf(e.getMessage());
            } catch (IOException e) {
                copyError = String.valueOf(e.getMessage());
            }
        }

        //递归删除文件夹及其内容
        public void deleteFolder(String folderPath) {
            // Deletes depth-first, removing each child before its parent, because a directory must
            // be empty to be deleted. A missing path or a plain file is left alone, delete results
            // are not checked, and an unreadable folder returns without deleting anything.
            File file = new File(folderPath);
            if (file.exists() && file.isDirectory()) {

                String[] tempList = file.list();
                if (tempList == null) return;
                for (int i = 0; i < tempList.length; i++) {
                    String temp = folderPath + File.separator + tempList[i];
                    File temp_file = new File(temp);
                    if (temp_file.isDirectory()) {
                        deleteFolder(temp);
                    } else {
                        temp_file.delete();
                    }
                }
                file.delete();
            }
        }

        /**
         * 递归求取目录文件个数和总大小，完成后回调onNext
         */
        private void getDirSize(int depth, File file, InitListener call) {
            // Each regular file adds its length and one to the count; directories add nothing
            // themselves. onNext runs on whichever thread does the sizing, which in
            // initValueAndGetDirSize is its worker thread.
            if (file.isFile()) {
                dirSize += file.length();
                dirFileCount += 1;
            }
            // 判断是否为文件夹
            else if (file.isDirectory()) {
                // Same depth trick as copyDirMethod: onNext fires once, when the top call ends.
                // For a single file passed in, depth stays 0, so it fires right away.
                depth += 1;
                // 获取文件夹下的所有文件和文件夹
                File[] flist = file.listFiles();
                // A folder that cannot be read adds nothing; copyDirMethod reports it.
                for (int i = 0; flist != null && i < flist.length; i++) {
                    // 递归遍历
                    getDirSize(depth, flist[i], call);
                }
                depth -= 1;
            }
            if (depth <= 0) {
                if(call != null)
                    call.onNext(dirFileCount, dirSize, this);
            }
        }
        /**
         * Zeroes the four counters so that a reused instance does not stack a second total onto
         * the first; copyError is left unchanged.
         */
        private  void initDirSize(){
            dirSize = 0;
            //已读取文件总大小
            hasReadSize = 0;
            //文件总个数
            dirFileCount = 0;
            //已复制的文件个数
            hasReadCount = 0;
        }
        /**
         * When the default dialog is wanted, a new one always replaces whatever the static field
         * held. It is built and shown directly on the calling thread, which therefore needs to be
         * the UI thread. The counters are reset and summed on a new thread, which then calls
         * call.onNext itself.
         */
        public void initValueAndGetDirSize(Context context, File file, InitListener call) {
            if(isNeesDefaulProgressDialog) {
                dialog = new ProgressDialog(context);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle(R.string.progressDialog_importing_file);
                dialog.setMessage(context.getString(R.string.progressDialog_importing_file1) + ":" + file.getName());
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setProgressNumberFormat("%1d MB/%2d MB");
                dialog.setIndeterminate(false);
                dialog.show();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    initDirSize();
                    getDirSize(0, file, call);
                }
            }).start();
        }
    }
    /**
     * Passes the file count, the total bytes and the sized instance. Copying through that instance
     * keeps progress relative to these totals, while a new instance would start from zero.
     */
    public interface InitListener{
        void onNext(long filesum, long sumsize, CopyPasteImp copy);
    }

    /**
     * 文件操作回调接口
     */
    public interface CopyPasteListener {
        void onSuccess();
        /**
         * Only copyFileMethod calls onProgress, so a single-file copy through copyFile reports no
         * progress. hasCopySize is in bytes, measured against sumSize, which is also in bytes.
         */
        void onProgress(long sumFileCount,long hasCopyCount,long sumSize,long hasCopySize);
        void onFail(String error);
        void onCancle();
    }
}

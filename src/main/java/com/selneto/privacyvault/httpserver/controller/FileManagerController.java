/*
 * Carries out the web file manager's actions on the app's external files directory: listing,
 * creating folders, deleting, moving, downloading and uploading, plus a session login and a call
 * that reports the app's own folder. Every action that takes a client path joins it to that root
 * and checks the result with isWithinRoot, a canonical-path comparison, before touching the disk.
 * Paths sent back to the client are relative to the root and start with "/", and folders also end
 * with "/", so they can be passed straight back. Moves between folders use the shared
 * CopyPasteUtil state and post a LIST_REFRESH event.
 */
package com.selneto.privacyvault.httpserver.controller;

import android.text.TextUtils;

import com.yanzhenjie.andserver.framework.body.FileBody;
import com.yanzhenjie.andserver.framework.body.JsonBody;
import com.yanzhenjie.andserver.framework.body.StringBody;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;
import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.http.cookie.Cookie;
import com.yanzhenjie.andserver.http.multipart.MultipartFile;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.application.MyApplication;
import com.selneto.privacyvault.httpserver.model.DirInfo;
import com.selneto.privacyvault.httpserver.model.FileInfo;
import com.selneto.privacyvault.httpserver.model.ReturnData;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.CopyPasteUtil;
import com.selneto.privacyvault.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：接口控制
 */
class FileManagerController {

    /**
     * 登录
     */
    String login(HttpRequest httpRequest, HttpResponse httpResponse, String username, String pwd) {
        // Marks the session as logged in and returns a cookie that pairs the user name with the
        // session id.
        httpRequest.getValidSession().setAttribute("USER.LOGIN.SIGN", true);
        httpResponse.addCookie(new Cookie("account", username + "=" + httpRequest.getValidSession().getId()));
        return "Login successful.";
    }


    /**
     * 获取列表
     */
    List<DirInfo> getFileList(HttpResponse httpResponse, String path) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        // No-cache headers make the browser fetch a fresh listing after each change.
        httpResponse.setHeader("Expires", "0");
        httpResponse.setHeader("Cache-Control", "no-cache");
        File file;
        // A null or empty path lists the root itself; otherwise "docs" and "/docs" both resolve
        // under the root, because a separator is inserted.
        if (TextUtils.isEmpty(path)) {
            file = new File(rootPath);
        } else {
            file = new File(rootPath + "/" + path);
        }
        List<DirInfo> list = new ArrayList<>();
        // A path that is outside the root, or is not a directory, yields an empty list rather than
        // an error status.
        if (!isWithinRoot(rootPath, file) || !file.isDirectory()) {
            return list;
        }
        List<File> allChildFile = FileUtil.getAllChildFile(file);
        if (allChildFile == null || allChildFile.size() == 0) {
            return list;
        }
        for (File f : allChildFile) {
            if (f.isFile()) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setName(f.getName());
                // Stripping the root prefix gives the client path: root "/r/files" and file
                // "/r/files/a/b.txt" give "/a/b.txt".
                fileInfo.setPath(f.getAbsolutePath().substring(rootPath.length()));
                fileInfo.setSize(f.length());
                list.add(fileInfo);
            } else {
                DirInfo dirInfo = new DirInfo();
                dirInfo.setName(f.getName());
                // The trailing slash marks the entry as a folder, for example "/a/".
                dirInfo.setPath(f.getAbsolutePath().substring(rootPath.length()) + "/");
                list.add(dirInfo);
            }
        }
        return list;
    }

    /**
     * 新增文件夹
     */
    ResponseBody createDir(HttpResponse httpResponse, String path) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        File file = new File(rootPath + "/" + path);
        // mkdirs also creates missing parents, and it returns false when the folder already
        // exists, which is reported as 500.
        if (isWithinRoot(rootPath, file) && file.mkdirs()) {
            httpResponse.setStatus(200);
        } else {
            httpResponse.setStatus(500);
        }
        // Every branch returns empty JSON; only the status tells success from failure.
        return new JsonBody("{}");
    }

    /**
     * 删除文件或文件夹
     */
    ResponseBody deleteFile(HttpResponse httpResponse, String path) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        File file = new File(rootPath + "/" + path);
        if (isWithinRoot(rootPath, file) && file.exists()) {
            // Status 200 is set once the path exists and the delete has been called.
            FileUtil.deleteFile(file, MyApplication.getContext());
            httpResponse.setStatus(200);
        } else {
            httpResponse.setStatus(500);
        }
        return new JsonBody("{}");
    }

    /**
     * 移动文件或文件夹
     *
     * @param oldPath 原路径
     * @param newPath 目标路径
     */
    ResponseBody moveFile(HttpResponse httpResponse, String oldPath, String newPath) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        // No separator is inserted here, so both paths must start with "/", as the listing returns
        // them.
        File file = new File(rootPath + oldPath);
        File newFile = new File(rootPath + newPath);
        // Fails when either side leaves the root, the source is missing or the destination already
        // exists, so nothing is overwritten.
        if (!isWithinRoot(rootPath, file) || !isWithinRoot(rootPath, newFile) || !file.exists() || newFile.exists()) {
            httpResponse.setStatus(500);
        } else {
            // A shared parent means a plain rename; the two parent strings are compared ignoring
            // case.
            if (file.getParent().equalsIgnoreCase(newFile.getParent())) {
                if (file.renameTo(newFile)) {
                    httpResponse.setStatus(200);
                } else {
                    httpResponse.setStatus(500);
                }
            } else {
                // Creates the destination's parent folders before the copy.
                if (!newFile.getParentFile().exists()) {
                    newFile.getParentFile().mkdirs();
                }
                // Loads the shared CopyPasteUtil state with this single source in cut mode; the
                // callback reads that mode to decide whether to delete the source.
                CopyPasteUtil.setmSourceFile(file);
                CopyPasteUtil.setmSourceFileList(null);
                CopyPasteUtil.setIsCut(true);
                String oldPathName = file.getAbsolutePath();
                String targetFilePath = newFile.getAbsolutePath();
                // The result arrives through the callback: success posts LIST_REFRESH for the
                // app's list and, in cut mode, deletes the source and clears the shared source
                // file.
                FileUtil.pasteSingleFile(PVMainActivity.instance, oldPathName, targetFilePath, new CopyPasteUtil.OnCopyPasteCallbackListener() {
                    @Override
                    public void handleCopyResult(boolean isSuccess, String errorContent) {
                        if (isSuccess) {
                            httpResponse.setStatus(200);
                            EventBusBean eventBusBean = new EventBusBean("LIST_REFRESH");
                            EventBus.getDefault().post(eventBusBean);
                            if (CopyPasteUtil.getIsCut()) {
                                File oldFile = new File(oldPathName);
                                FileUtil.deleteFile(oldFile, MyApplication.getContext());
                            }
                            CopyPasteUtil.setmSourceFile(null);
                        } else {
                            httpResponse.setStatus(500);
                        }
                    }
                }, false);
            }
        }
        return new JsonBody("{}");
    }

    /**
     * 下载文件
     */
    ResponseBody download(HttpResponse httpResponse, String path) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        // No separator is inserted, so the path must start with "/", for example "/a/b.txt".
        File file = new File(rootPath + path);
        try {
            if (isWithinRoot(rootPath, file) && file.isFile() && file.exists()) {
                FileBody fileBody = new FileBody(file);
                httpResponse.setStatus(200);
                // Accept-Ranges advertises byte-range support, and the attachment disposition asks
                // the browser to save the file under its own name.
                httpResponse.setHeader("Accept-Ranges", "bytes");
                httpResponse.setHeader("Content-Disposition", "attachment;fileName=" + file.getName());
                httpResponse.setHeader("Expires", "0");
                httpResponse.setHeader("Cache-Control", "no-cache");
                return fileBody;
            } else {
                httpResponse.setStatus(500);
                // Failures here come back as plain text with status 500, not as JSON.
                return new StringBody("文件不存在或已经删除");
            }
        } catch (Exception e) {
            httpResponse.setStatus(500);
            return new StringBody("下载文件异常：" + e.getMessage());
        }
    }

    /**
     * 新增文件
     */
    ResponseBody upload(HttpResponse httpResponse, String path, MultipartFile file) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        File folder = new File(rootPath + path);
        try {
            if (isWithinRoot(rootPath, folder) && folder.isDirectory() && folder.exists()) {
                String filename = file.getFilename();
                // The target is checked again because the uploaded file name is joined to the
                // folder and could hold segments that lead outside the root.
                File target = new File(folder, filename);
                if (isWithinRoot(rootPath, target)) {
                    file.transferTo(target);
                } else {
                    httpResponse.setStatus(500);
                }
            } else {
                httpResponse.setStatus(500);
            }
        } catch (Exception e) {
            httpResponse.setStatus(500);
        }
        return new JsonBody("{}");
    }

    ReturnData getMyFolder(HttpResponse httpResponse) {
        String rootPath = MyApplication.getContext().getExternalFilesDir("").getAbsolutePath();
        // The substring step expects this path to begin with rootPath; the result is relative and
        // ends with a slash, like a folder entry in the listing.
        String filePath = FileUtil.getMyFilePath(MyApplication.getContext(), "PVPrivacyHelper");
        filePath = filePath.substring(rootPath.length()) + "/";
        ReturnData returnData = new ReturnData();
        returnData.setSuccess(true);
        returnData.setData(filePath);
        httpResponse.setHeader("Expires", "0");
        httpResponse.setHeader("Cache-Control", "no-cache");
        return returnData;
    }

    /**
     * getCanonicalPath resolves ".", ".." and symbolic links, and the added separator stops a
     * sibling such as "/r/files2" from passing for root "/r/files"; any IOException counts as
     * outside.
     */
    private static boolean isWithinRoot(String rootPath, File file) {
        try {
            String base = new File(rootPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}

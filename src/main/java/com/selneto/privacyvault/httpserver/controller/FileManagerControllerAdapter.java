/*
 * Builds the routing table for the file-manager API. Each block pairs a URL path and an HTTP
 * method with a handler object that calls the one FileManagerController held in mHost. GET serves
 * /list, /download and /MyFolder; POST serves /login, /create, /delete, /move and /upload, and
 * only /login also declares a produced media type. The MappingAdapter base reads the table and the
 * host back through getMappingMap and getHost.
 */
package com.selneto.privacyvault.httpserver.controller;

import com.yanzhenjie.andserver.framework.handler.MappingAdapter;
import com.yanzhenjie.andserver.framework.handler.RequestHandler;
import com.yanzhenjie.andserver.mapping.Addition;
import com.yanzhenjie.andserver.mapping.Mapping;
import com.yanzhenjie.andserver.mapping.Method;
import com.yanzhenjie.andserver.mapping.Mime;
import com.yanzhenjie.andserver.mapping.Path;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FileManagerControllerAdapter extends MappingAdapter {

    /**
     * One controller serves every handler; it has no fields, so requests share no state through
     * it.
     */
    private FileManagerController mHost;
    /**
     * LinkedHashMap keeps the routes in the order they are added below.
     */
    private Map<Mapping, RequestHandler> mMappingMap;

    public FileManagerControllerAdapter() {
        mHost = new FileManagerController();
        mMappingMap = new LinkedHashMap<>();
    	{
	        // Each route sits in its own brace block, so the locals mapping, path, method and
	        // addition can be reused by name.
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			// Matched together with the GET rule below; the handler returns a folder listing.
			path.addRule("/list");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("GET");
	        mapping.setMethod(method);

			// Addition.
	        Addition addition = new Addition();

	        // Every handler gets the same host, its own mapping, an empty Addition and isRest set
	        // to true.
	        mMappingMap.put(mapping, new FileManagerControllerGetFileListHandler(mHost, mapping, addition, true));
    	}

    	{
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			path.addRule("/download");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("GET");
	        mapping.setMethod(method);

			// Addition.
	        Addition addition = new Addition();

	        // Download route; the file body comes from FileManagerController.download.
	        mMappingMap.put(mapping, new FileManagerControllerDownloadHandler(mHost, mapping, addition, true));
    	}

    	{
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			path.addRule("/MyFolder");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("GET");
	        mapping.setMethod(method);

	        // Addition.
	        Addition addition = new Addition();

	        // Reports the app's own folder path relative to the root.
	        mMappingMap.put(mapping, new FileManagerControllerGetMyFolderHandler(mHost, mapping, addition, true));
    	}


    	{
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			path.addRule("/login");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("POST");
	        mapping.setMethod(method);

	        // Mime.
	        Mime mime = new Mime();
	        // The login reply is declared as UTF-8 JSON; no other route sets a produced type.
	        mime.addRule("application/json;charset=UTF-8");
	        mapping.setProduce(mime);

			// Addition.
	        Addition addition = new Addition();

	        mMappingMap.put(mapping, new FileManagerControllerLoginHandler(mHost, mapping, addition, true));
    	}

    	{
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			path.addRule("/create");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("POST");
	        mapping.setMethod(method);

			// Addition.
	        Addition addition = new Addition();

	        // Creates a folder named by the "path" parameter.
	        mMappingMap.put(mapping, new FileManagerControllerCreateDirHandler(mHost, mapping, addition, true));
    	}

		{
			Mapping mapping = new Mapping();

			// Path.
			Path path = new Path();
			path.addRule("/delete");
			mapping.setPath(path);

			// Method.
			Method method = new Method();
			method.addRule("POST");
			mapping.setMethod(method);

			// Addition.
			Addition addition = new Addition();

			// Deletes the file or folder named by the "path" parameter.
			mMappingMap.put(mapping, new FileManagerControllerDeleteFileHandler(mHost, mapping, addition, true));
		}

    	{
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			path.addRule("/move");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("POST");
	        mapping.setMethod(method);

			// Addition.
	        Addition addition = new Addition();

	        // Moves or renames between two root-relative client paths.
	        mMappingMap.put(mapping, new FileManagerControllerMoveFileHandler(mHost, mapping, addition, true));
    	}

    	{
	        Mapping mapping = new Mapping();

	        // Path.
			Path path = new Path();
			path.addRule("/upload");
	        mapping.setPath(path);

	        // Method.
			Method method = new Method();
			method.addRule("POST");
	        mapping.setMethod(method);

			// Addition.
	        Addition addition = new Addition();

	        // Upload route, served by FileManagerControllerUploadHandler.
	        mMappingMap.put(mapping, new FileManagerControllerUploadHandler(mHost, mapping, addition, true));
    	}

    }

    @Override
    protected Map<Mapping, RequestHandler> getMappingMap() {
        // The MappingAdapter base takes its routes from this map.
        return mMappingMap;
    }

    @Override
    protected FileManagerController getHost() {
        // The host handed to the base is the same controller that the handlers call.
        return mHost;
    }

}

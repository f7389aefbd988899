/*
 * Auth callback that the sharer's logout passes to the login manager. All five handlers have empty
 * bodies, so success, missing-file, I/O, bad-URL and login errors are all ignored.
 */
package jp.co.zallanor.photodec.share.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

class FacebookSharerCallback implements AuthCallback {

	final FacebookSharer service;
	
	FacebookSharerCallback(FacebookSharer service){
		this.service = service;
	}
	
	@Override
	public void onFileNotFound(FileNotFoundException e, Object state) {
        
	}

	@Override
	public void onIoError(IOException e, Object state) {
	}

	@Override
	public void onSuccess(String response, Object state) {
	}

	@Override
	public void onMalformedUrl(MalformedURLException e, Object state) {
	}

	@Override
	public void onLoginError(FacebookException e, Object state) {
	}

}

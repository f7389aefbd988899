/*
 * Pairs a file name with a path and carries a validity flag, which neither constructor touches.
 */
package jp.co.zallanor.photodec.constants;

public class FileInfo {

	private String path ;
	/**
	 * Defaults to false, so isValid returns false until setValid(true) is called, even for an
	 * instance built with a name and path.
	 */
	private boolean valid ;
	private String name ;

	public void setName(String name) {
		this.name = name;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public FileInfo() {
	}

	public FileInfo(String name, String path) {
		setName(name) ;
		setPath(path) ;
	}

	public boolean isValid() {
		return valid;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}
}

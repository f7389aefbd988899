/*
 * A base item carrying a PenType value named template. The name-only constructor gives it id 0.
 */
package jp.co.zallanor.photodec.constants;

import jp.co.zallanor.photodec.model.PenType;

public class TemplateItem extends BaseItem {

	private PenType template ;

	public PenType getTemplate() {
		return template;
	}

	public void setTemplate(PenType template) {
		this.template = template;
	}

	public TemplateItem() {
		super();
	}

	public TemplateItem(int id, String name, PenType template) {
		super(id, name);
		this.template = template;
	}

	public TemplateItem(String name, PenType template) {
		super(0, name);
		this.template = template;
	}
}

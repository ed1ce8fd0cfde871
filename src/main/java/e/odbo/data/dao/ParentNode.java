/*
 * A serializable pair of a parent key and the parent's class, in the form taken by parent-based
 * listing.
 */
package e.odbo.data.dao;

import e.odbo.data.bean.IKeyed;

import java.io.Serializable;

public class ParentNode<T> implements I_ParentNode<T>,Serializable {

	private static final long serialVersionUID = -6335806113372218840L;
	IKeyed<T> key;
	Class parentClass;

	public ParentNode(I_ParentNode<T> parentNode) {
		// Copies the key and class that the other node returns at the moment this constructor
		// runs.
		this(parentNode.getParentKey(), parentNode.getParentClass());
	}
	public ParentNode(IKeyed<T> parentKey, Class parentClass) {
		super();
		this.key = parentKey;
		this.parentClass = parentClass;
	}
	@Override
	public IKeyed<T> getParentKey() {
		return key;
	}

	@Override
	public Class getParentClass() {
		return parentClass;
	}
	

}

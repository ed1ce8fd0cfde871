/*
 * Turns a bean into a parent node. The bean itself serves as the key, and its runtime class serves
 * as the parent class.
 */
package e.odbo.data.dao;

import e.odbo.data.bean.IKeyed;
import e.odbo.data.bean.I_BaseBean;

public class ParentNodeWarp implements I_ParentNode{

	I_BaseBean bean;
	
	public ParentNodeWarp(I_BaseBean bean) {
		super();
		this.bean = bean;
	}

	@Override
	public IKeyed getParentKey() {	
		return bean;
	}

	@Override
	public Class getParentClass() {
		return bean.getClass();
	}

}

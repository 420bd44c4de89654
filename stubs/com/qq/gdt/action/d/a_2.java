// Stand-in for the GDT action SDK's base class of its data objects:
// a data object turns itself into a JSON holder (a()) and back (a(c)).
package com.qq.gdt.action.d;

public abstract class a_2 {

	/** A fresh, empty JSON holder. */
	protected c c() {
		return new c();
	}

	public abstract c a();

	public abstract void a(c holder);
}

package com.pelmebex.lib.bind;

/**
 * An object whose @BindToMessage and @BindToData methods BindManager calls while isBindValid is true.
 */
public interface IBindable {
	public boolean isBindValid();
}

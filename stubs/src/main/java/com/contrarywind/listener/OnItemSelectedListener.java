/*
 * Stand-in for com.contrarywind.listener.OnItemSelectedListener (com.contrarywind:wheelview), which
 * the registry does not serve: told the index a wheel settles on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}

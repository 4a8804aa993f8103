// Stand-in for Minecraft's DefaultedList (intermediary class_2371): only the members this project calls.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no default element and does not override set or remove, so both throw as in AbstractList,
 * unlike Minecraft's list.
 */
public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate = new ArrayList<>();

    @Override
    public E get(int index) {
        return delegate.get(index);
    }

    @Override
    public void add(int index, E element) {
        delegate.add(index, element);
    }

    @Override
    public int size() {
        return delegate.size();
    }
}

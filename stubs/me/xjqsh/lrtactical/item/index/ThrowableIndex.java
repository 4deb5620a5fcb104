// Stand-in for LR Tactical (another mod, not served): the index of one throwable kind; the mod reads only its data.
package me.xjqsh.lrtactical.item.index;

import me.xjqsh.lrtactical.item.throwable.ThrowableData;

public class ThrowableIndex<A, B> {
    private final ThrowableData data;

    public ThrowableIndex(ThrowableData data) {
        this.data = data;
    }

    public ThrowableData getData() {
        return data;
    }
}

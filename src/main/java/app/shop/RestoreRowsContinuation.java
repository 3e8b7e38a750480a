/*
 * Holds the suspended state of ShopRepository.restoreRows, with fields for maps, a key set, a
 * time, items, a context and repository references. invokeSuspend saves the resume value, sets
 * label's sign bit and calls restoreRows again with this object.
 */
package app.shop;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RestoreRowsContinuation extends ub.c_2 {

    public LinkedHashMap linkedMap;
    public Set keys;
    public long time;
    public Object result;
    public int label;
    public ShopRepository repository;
    public Object value;
    public List items;
    public Map map;
    public ShopRepository target;
    public Context context;
    public final ShopRepository this$0;

    public RestoreRowsContinuation(ShopRepository t6, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = t6;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreRows(null, this);
    }
}

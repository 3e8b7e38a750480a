/*
 * Bundles a UUID, a spec and a LinkedHashSet of tags in final fields that subclasses share.
 */
package app.shop.sync;

import cc.j;
import v3.m_2;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public abstract class TaggedWorkSpec{
public final UUID id;
public final m_2 workSpec;
public final Set tags;
public TaggedWorkSpec(UUID id,m_2 spec,LinkedHashSet tags){
j.e(id,"id");j.e(spec,"workSpec");j.e(tags,"tags");
this.id=id;
this.workSpec=spec;
this.tags=tags;}

}

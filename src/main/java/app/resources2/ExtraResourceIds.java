/*
 * Two mutable static int literals, kept apart from ResourceIds' fields.
 */
package app.resources2;

public final class ExtraResourceIds {
    public static int resIdA = 2131951911,resIdB = 2131951912;
}

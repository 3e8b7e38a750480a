// Stand-in for Firestore's FieldValue (firebase-firestore, not served here): the sentinels set() and
// update() apply when they are committed.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

/**
 * Sentinel values that carry only their operands; the store's commit recognises each kind and
 * applies it to the written document.
 */
public abstract class FieldValue {
    FieldValue() {
    }

    abstract String getMethodName();

    public static FieldValue delete() {
        return DeleteFieldValue.INSTANCE;
    }

    public static FieldValue serverTimestamp() {
        return ServerTimestampFieldValue.INSTANCE;
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new ArrayUnionFieldValue(Arrays.asList(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new ArrayRemoveFieldValue(Arrays.asList(elements));
    }

    public static FieldValue increment(long l) {
        return new NumericIncrementFieldValue(l);
    }

    public static FieldValue increment(double l) {
        return new NumericIncrementFieldValue(l);
    }

    static final class DeleteFieldValue extends FieldValue {
        static final DeleteFieldValue INSTANCE = new DeleteFieldValue();

        @Override
        String getMethodName() {
            return "FieldValue.delete";
        }
    }

    static final class ServerTimestampFieldValue extends FieldValue {
        static final ServerTimestampFieldValue INSTANCE = new ServerTimestampFieldValue();

        @Override
        String getMethodName() {
            return "FieldValue.serverTimestamp";
        }
    }

    static final class ArrayUnionFieldValue extends FieldValue {
        final List<Object> elements;

        ArrayUnionFieldValue(List<Object> elements) {
            this.elements = elements;
        }

        @Override
        String getMethodName() {
            return "FieldValue.arrayUnion";
        }
    }

    static final class ArrayRemoveFieldValue extends FieldValue {
        final List<Object> elements;

        ArrayRemoveFieldValue(List<Object> elements) {
            this.elements = elements;
        }

        @Override
        String getMethodName() {
            return "FieldValue.arrayRemove";
        }
    }

    static final class NumericIncrementFieldValue extends FieldValue {
        final Number operand;

        NumericIncrementFieldValue(Number operand) {
            this.operand = operand;
        }

        @Override
        String getMethodName() {
            return "FieldValue.increment";
        }
    }
}

/*
 * Builds Comparable predicates by wrapping the tested value in ComparableValue and using its
 * compareTo-based checks. The between checks accept their two bounds in either order, and min and
 * max choose one of two values, with a null losing to a non-null.
 */
package util.predicate;

import java.util.function.Predicate;

import org.apache.commons.lang3.ObjectUtils;

public class ComparisonPredicates {
	public static class ComparableValue<A extends Comparable<A>> {

		public final A value;

		private ComparableValue(final A value) {
			this.value = value;
		}

		public boolean isLessThan(final A other) {
			return value.compareTo(other) < 0;
		}

		public final boolean isBetweenAscending(final A min, final A max) {
			return this.isGreaterThan(min) && this.isLessThan(max);
		}

		public boolean isLessThanOrEqual(final A other) {
			return value.compareTo(other) <= 0;
		}

		public boolean isEqual(final A other) {
			return value.compareTo(other) == 0;
		}

		/**
		 * Inclusive at both ends and independent of bound order: for value 5, the bounds (5, 1)
		 * fail the first check but pass when swapped to (1, 5).
		 */
		public boolean isInclusivelyBetween(final A a, final A b) {
			return isBetweenInclusive(a, b) || isBetweenInclusive(b, a);
		}

		public boolean isGreaterThan(final A other) {
			return value.compareTo(other) > 0;
		}

		/**
		 * Exclusive at both ends, with bounds in either order: 5 lies between 10 and 1 because (1,
		 * 10) holds, but 1 does not.
		 */
		public boolean isBetween(final A a, final A b) {
			return isBetweenAscending(a, b) || isBetweenAscending(b, a);
		}

		public boolean isGreaterThanOrEqual(final A other) {
			return value.compareTo(other) >= 0;
		}

		public final boolean isBetweenInclusive(final A min, final A max) {
			return isGreaterThanOrEqual(min) && isLessThanOrEqual(max);
		}

	}

	public static <A extends Comparable<A>> ComparableValue<A> wrap(final A a) {
		return new ComparableValue<>(a);
	}

	public static <A extends Comparable<A>> Predicate<A> lessThan(final A a) {
		return value -> wrap(value).isLessThan(a);
	}

	public static <A extends Comparable<A>> Predicate<A> atLeast(final A a) {
		return value -> wrap(value).isGreaterThanOrEqual(a);
	}

	/**
	 * The bounds may come in either order, because isBetween tries both.
	 */
	public static <A extends Comparable<A>> Predicate<A> betweenExclusive(final A min, final A max) {
		return value -> wrap(value).isBetween(min, max);
	}

	public static <A extends Comparable<A>> Predicate<A> atMost(final A a) {
		return value -> wrap(value).isLessThanOrEqual(a);
	}

	public static <A extends Comparable<A>> Predicate<A> inclusiveBetween(final A min, final A max) {
		return value -> wrap(value).isInclusivelyBetween(min, max);
	}

	public static <A extends Comparable<A>> Predicate<A> greaterThan(final A a) {
		return value -> wrap(value).isGreaterThan(a);
	}

	public static <A extends Comparable<A>> A max(final A a, final A b) {
		// With nullGreater false a null ranks lowest, so max(null, x) yields x; on a tie b is
		// returned.
		if (ObjectUtils.compare(a, b, false) > 0) {
			return a;
		} else {
			return b;
		}
	}

	public static <A extends Comparable<A>> A min(final A a, final A b) {
		// With nullGreater true a null ranks highest, so min(null, x) yields x; on a tie b is
		// returned.
		if (ObjectUtils.compare(a, b, true) < 0) {
			return a;
		} else {
			return b;
		}
	}
}

/*
 * Empty package-private class with no members.
 */
package app.ranges;

class RangesBase {
}

/*
 * Two sort directions; OrderedValue renders DESC with a leading minus sign.
 */
package app.model;

public enum SortDirection {
    ASC,
    DESC
}

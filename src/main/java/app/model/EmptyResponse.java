/*
 * Stands for an ApiResponse that carries no data of its own.
 */
package app.model;

public final class EmptyResponse extends ApiResponse {
}

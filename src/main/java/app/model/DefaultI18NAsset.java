/*
 * Declares no members of its own, so it behaves exactly like ApiResponse.
 */
package app.model;

public
final class DefaultI18NAsset extends ApiResponse {

}

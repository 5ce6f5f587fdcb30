/*
 * Holds the server's reply to creating a waiting-list entry, a numeric id and a reference string,
 * and builds it from a JSON object through Companion.fromJson. Equality, hashing and toString all
 * cover both fields.
 */
package app.model;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CreateWaitingListResponse {

  private final int id;
  private final String reference;

  public CreateWaitingListResponse(int id, String reference) {
    super();
    this.id = id;
    this.reference = reference;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CreateWaitingListResponse)) {
      return false;
    }
    final CreateWaitingListResponse other = (CreateWaitingListResponse) o;
    if (id != other.id) {
      return false;
    }
    if (!Objects.equals(reference, other.reference)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines id and then reference with the multiply-by-31 step, so two instances that equals
    // treats as equal get the same hash.
    int result = Integer.hashCode(id);
    result = 31 * result + (reference.hashCode());
    return result;
  }

  @Override
  public java.lang.String toString() {
    return "CreateWaitingListResponse(id=" + id + ", reference=" + reference + ")";
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /** Deserialize from JSONObject */
    public CreateWaitingListResponse fromJson(JSONObject obj) throws JSONException {
      // Both keys are required: getInt and getString throw JSONException when "id" or "reference"
      // is absent or cannot be converted.
      final int id = obj.getInt("id");
      final String reference = obj.getString("reference");
      return new CreateWaitingListResponse(id, reference);
    }
  }

  public static final Companion Companion = new Companion(null);
}

/*
 * Lists the personal titles offered in account forms, each with a fixed label string.
 * getDisplayName picks a localized string resource for the constant. The companion converts either
 * an integer id or a label back to a title, and uses Mr when the input matches nothing.
 */
package app.model;

import android.content.Context;

import java.util.Objects;

import com.pelmero.wilsonparking.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Title {
  Mr("Mr"),
  Mrs("Mrs"),
  Ms("Ms");

  private final String label;

  Title(String label) {
    this.label = label;
  }

  public final String getLabel() {
    return label;
  }

  public final String getDisplayName(Context context) {
    String string;
    // Each constant has its own resource; the default branch is reached only if a constant has no
    // matching case.
    switch (this) {
      case Mr:
        string = context.getString(R.string.account_info_input_title_mr);
        break;
      case Mrs:
        string = context.getString(R.string.account_info_input_title_mrs);
        break;
      case Ms:
        string = context.getString(R.string.account_info_input_title_ms);
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return string;
  }

  /* CompanionObject */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final Title fromId(int id) {
      Title title;
      // 1 maps to Mrs and 2 to Ms; every other value, including 0 and negative numbers, maps to
      // Mr.
      switch (id) {
        case 1:
          title = Title.Mrs;
          break;
        case 2:
          title = Title.Ms;
          break;
        default:
          title = Title.Mr;
          break;
      }
      return title;
    }

    public final Title fromLabel(final String label) {
      Title found = null;
      for (Title title : Title.values()) {
        // The comparison is exact and case-sensitive, so "Ms" gives Ms, but "ms" or null falls
        // through to Mr.
        if (Objects.equals(title.getLabel(), label)) {
          found = title;
          break;
        }
      }
      return (found != null) ? found : Title.Mr;
    }
  }

  public static final Companion Companion;
  private static final EnumEntries<Title> ENTRIES;

  static {
    Companion = new Companion(null);
    ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
  }
}

package github.nisrulz.stackedhorizontalprogressbar;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static final int colorAccent = 0x7f06004a;
    public static final int colorPrimary = 0x7f06004b;
    public static final int colorPrimaryDark = 0x7f06004c;
    public static final int shpbr_background = 0x7f0600cb;
    public static final int shpbr_primary_progress = 0x7f0600cc;
    public static final int shpbr_secondary_progress = 0x7f0600ce;
  }

  public static final class drawable {
    private drawable() {
    }

    public static final int stacked_horizontal_progress = 0x7f080224;
  }
}

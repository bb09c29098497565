/*
 * Supplies icons as fully transparent 16 by 16 ARGB images. Each one is created once, when its
 * nested holder class initializes.
 */
package icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The plug-in's icons. The art is not part of the sources, so each one is a blank placeholder.
 */
public class RubyIcons {
  private static Icon placeholder() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static class Ruby {
    public static class Configuration {
      public static final Icon Ruby_script = placeholder();
    }
  }
}

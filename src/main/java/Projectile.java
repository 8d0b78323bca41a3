/*
 * Holds one thrown object: spawn activates it with position, speed and type, update moves it each
 * frame and deactivates it after 45 frames or on reaching map tile 4, and draw shows it relative
 * to the camera offset. Units are the same 14-bit fixed point as the player's.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Projectile
{
  /**
   * 0 means inactive; update and draw then return at once.
   */
  int active = 0;
  int type;
  int life;
  int x, y;
  int dx, dy;

  Image image;

  // Konstruktor
  public Projectile(Image i)
  {
    image = i;
  }

  // Wurf ausführen
  void spawn(int ax, int ay, int adx, int ady, int atype)
  {
    active = 1;
    x = ax;
    y = ay;
    dx = adx;
    dy = ady;
    type = atype;
    life = 45;
  }

  // Position und Lebensdauer aktualisieren
  void update(TileMap map)
  {
    if (active == 0)
      return;

    // Deactivated on the 45th update, though that update still moves it.
    life--;
    if (life <= 0)
      active = 0;

    x = x + dx;
    y = y + dy;
    // Only type 0 falls, gaining 3000 units per frame.
    if (type == 0)	
      dy = dy + 3000;

    // Trifft das Geschoss auf ein Tile vom Typ 4, verschwindet es
    if (map.getTile((x >> 14) / 8, (y >> 14) / 8) == 4)
      active = 0;
  }

  // Geschoss zeichnen
  void draw(Graphics g, int ox, int oy, int anim)
  {
    if (active == 0)
      return;

    int ax = (x >> 14) - ox;
    int ay = (y >> 14) - oy;

    if (type == 0)
    {
      // The 8 x 8 frame moves 8 px further left in the sheet per anim step.
      g.translate(ax - 4, ay - 4);
      g.setClip(0, 0, 8, 8);
      g.drawImage(image, -80 - 8 * anim, -60, 0);
      g.translate(-ax + 4, -ay + 4);
    }
    else
    {
      g.translate(ax - 2, ay - 2);
      g.setClip(0, 0, 4, 4);
      g.drawImage(image, -110, -20, 0);
      g.translate(-ax + 2, -ay + 2);
    }
  }
}

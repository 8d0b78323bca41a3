/*
 * Models the player figure: per-frame movement with gravity, jumping, climbing and throwing,
 * collision with the tile map, pickups, and sprite drawing. Positions and speeds are fixed point
 * with 14 fractional bits, so 1 pixel is 16384 units; x is the body's centre and y the feet.
 * update first reads the tile at body height for ladders, fire and pickups, then applies input and
 * gravity, moves, and resolves floor, ceiling and side collisions in that order using the static
 * per-tile flag tables. Score, lives, sound and g.effects are written through the passed
 * GameScreen, and collected tiles are cleared from both the map and the tile layer.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Player2
{
  /**
   * Fixed point with 14 fraction bits, e.g. 50 << 14 is pixel 50.
   */
  int x, y;
  int dx, dy;

  /**
   * Smallest pixel y reached since the last landing; it stays -1000 until the first landing, so
   * every floor counts until then.
   */
  int topLimit;

  // Zustände
  int onGround;
  /**
   * Flags hold 1 for true and 0 for false.
   */
  int onLadder;
  int reachedExit;
  int dying;
  int deathTimer;
  /**
   * Position at the moment dying started, kept while the death fall moves x and y.
   */
  int savedX, savedY;
  int facing;
  /**
   * Becomes 1 once fire is released, so holding fire throws only one can.
   */
  int throwReady;
  /**
   * Stays between 0 and 3: pickups stop at 3 and each throw uses one.
   */
  int coins;



  Image image;

  // Konstruktor
  public Player2(Image i)
  {
    // Image übernehmen &setzten
    image = i;
    // Blickrichtung rechts
    facing = 1;
    // Startposition (50, 60) im Festkommaformat (<< 14)
    x = 50 << 14;
    y = 60 << 14;
    dx = 0; dy = 0;
    reachedExit = 0;
    onGround = 0;
    onLadder = 0;
    dying = 0;
    deathTimer = 0;
    coins = 0;
    topLimit = -1000;
  }

  // starte das sterben!
  void startDeath(GameScreen g)
  {
    dying = 1;
    // Frames of death fall; update counts it down.
    deathTimer = 24;
    // Todesanimation beginnt
    dy = -5 * 8192 * 2;
    dx = 0;
    savedX = x;
    savedY = y;

    // Sound abspielen
    if (g.highScoreTable.soundOff == 0)
      g.sound.play(4);
  }

  // Bewegung, Kollisionen und Wirkung der berührten Tiles pro Frame berechnen
  void update(TileMap map, TileScroller tiles, GameScreen g, int keys)
  {
    // Todesanimation: nur noch fallen
    if (dying == 1)
    {
      // Gravity of 14000 units, about 0.85 px, per frame with no collision, so the figure drops
      // through the level.
      dy = dy + 14000;
      dx = 0;
      x = x + dx;
      y = y + dy;
      deathTimer--;
      return;
    }

    // Tiles are 8 px, e.g. pixel x 50 gives column 6.
    int tx = (x >> 14) / 8;
    // Tile auf Körperhöhe
    int ty = ((y >> 14) - 7) / 8;

    // Read 7 px above the feet, e.g. feet at pixel y 60 give row 53 / 8 = 6.
    byte tile = map.getTile(tx, ty);
    // Cleared every frame; only a ladder tile at body height sets it again.
    onLadder = 0;

    if (tile > 0)
    {
      int autoremove = 0;
      switch (tile)
      {
      // Up or down climbs 32768 units, 2 px, per frame; with neither key held the figure hangs
      // still.
      case 5: // Klettern...
        // hoch
        if ((keys & 2) > 0)
          dy = -32768;
        else
          // runter
          if ((keys & 0x40) > 0)
            dy = 32768;
          else
            dy = 0;

        onLadder = 1;
        break;

      case 9: // Feuer --> Tot
        // The rest of this frame still runs; only the next call switches to falling.
        startDeath(g);
        break;

      case 8: // Coin aufsammeln & hinzufügen!
        // With 3 coins held the coin stays on the map.
        if (coins < 3)
        {
          autoremove = 1;
          coins++;
          g.score += 25;
          if(g.highScoreTable.soundOff == 0)
            g.sound.play(2);
        }
        break;

      case 7: // Eintritt in den Exitmodus...
	// The exit tile is not removed, so this runs again on every frame spent on it.
	reachedExit = 1;

        if(g.highScoreTable.soundOff == 0)
            g.sound.play(1);
        break;

      case 14: // +500 Punkte
        autoremove = 1;
        g.score += 500;
        if(g.highScoreTable.soundOff == 0)
          g.sound.play(2);
        break;

      case 13: // +250 Punkte
        autoremove = 1;
        g.score += 250;

        if(g.highScoreTable.soundOff == 0)
          g.sound.play(2);
        break;

      case 12: // +100 Punkte
        autoremove = 1;
        g.score += 100;
        if(g.highScoreTable.soundOff == 0)
          g.sound.play(2);
        break;

      // Unlike the other score pickups, no sound plays here.
      case 16: // +750 Punkte
        autoremove = 1;
        g.score += 750;
        // Leben hinzufügen...
        g.lives++;
        break;
      }

      // Clears the map tile so it cannot trigger again, drops the cell from the animation list
      // before drawing its replacement, and unless tileset is 1 copies the tile from the row above
      // into the gap instead of leaving 0.
      if (autoremove == 1)
      {
        int newtile = 0;
        map.setTile(tx, ty, 0);
        if (g.tileset != 1)
          newtile = tiles.getTile(tx, ty-1);
        tiles.removeAnimatedTile(tx, ty);
        tiles.setTile(tx, ty, newtile);
      }
    }

    // Caps falling at 114688 units, 7 px per frame; the cap comes before this frame's gravity, so
    // one step can reach 114688 + 7000.
    if (dy > 14 * 8192)
    {
      dy = 14 * 8192;
    }

    // Gravity of 7000 is skipped only on a ladder when not moving up, so climbing down stays at 2
    // px and hanging still stays 0; climbing up becomes -32768 + 7000 = -25768.
    if (!(onLadder == 1 && dy >= 0))
      dy = dy + 7000;

    // hoch
    if ((keys & 2) > 0)
    {
      // Jumps only from the ground and not while already rising: dy becomes -81920, 5 px up per
      // frame, which gravity then slows.
      if (onGround > 0) 
	if (dy >= 0)
      {
        // Springen
        dy = -10 * 8192;
      }
    }
    else
      if (dy < 0)
      {
        // Releasing up while rising adds 25000 on top of gravity, which cuts the jump short.
        dy = dy + 25000;
      }

    // Feuer: Dose werfen?
    if ((keys & 0x100) > 0)
    {
      if (coins > 0 && throwReady > 0 && onLadder == 0)
      {
        // Dosewurf!
        int dir;
        if (facing == 0)
          dir = -8192 * 8;
        else
          dir = 8192 * 8;

        // Spawns 4 px right of the centre and 7 px above the feet, moving 65536 units, 4 px, per
        // frame toward the facing side with an upward start of -25000; type 0 makes the can fall.
        g.spawnProjectile(x + 1 * 8192 * 8, y - 14 * 8192, dir, -25000,
                      0);
        throwReady = 0;
        coins--;

        if(g.highScoreTable.soundOff == 0)
            g.sound.play(3);
      }
    }
    else
    {
      // Fire released: the next press may throw again.
      throwReady = 1;
    }

    // Links rechts positionierer
    if ((keys & 4) > 0)
    {
      // 2 px per frame; left wins when both directions are held.
      dx = -32768;
      facing = 0;
    }
    else
      if ((keys & 0x20) > 0)
      {
        dx = 32768;
        facing = 1;
      }
      else
        dx = 0;

    x = x + dx;
    y = y + dy;

    // linker Rand
    if (x < 6 << 14)
      x = 6 << 14;
    // rechter Rand
    if (x > (map.width * 8 - 6) << 14)
      x = (map.width * 8 - 6) << 14;

    // Only the floor check below sets this again, so walking off an edge clears it at once.
    onGround = 0;

    // höchste erreichte Position merken
    if (topLimit > y >> 14)
      topLimit = y >> 14;

    // Probe columns sit 3 px inside the 12 px wide body; rows are the head, 14 px above the feet,
    // and the feet themselves.
    int new_x = ((x >> 14) - 6 + 3) / 8;
    int new_y = ((y >> 14) - 14) / 8;

    int new_x2 = ((x >> 14) + 6 - 3) / 8;
    int new_y2 = (y >> 14) / 8;

    // Falling or standing still: a floor tile under either foot stops the fall.
    if (dy >= 0)
    {
      // Floors whose top lies more than 2 px above the highest point reached are ignored, so a
      // jump cannot snap up onto a ledge it did not clear.
      if (topLimit - 2 <= new_y2 * 8)
      {
        byte tile_l = map.getTile(new_x, new_y2);
        byte tile_r = map.getTile(new_x2, new_y2);

        // Feste Gegenstände berührt?
        if (floorTiles[tile_l] > 0 || floorTiles[tile_r] > 0)
        {
          // Snaps the feet to the top of that tile row, e.g. pixel y 61 gives row 7 and y 56.
          y = (new_y2 * 8) << 14;
          dy = 0;
          onGround = 1;
          topLimit = y >> 14;

	  // Auf zerfallendem Tile gelandet: Timer starten, falls noch keiner läuft
	  if (crumblingTiles[tile_l] > 0 
	      && g.effects.contains(new_x, new_y2) == 0)
	    g.effects.add(new_x, new_y2);

	  // Each crumbling tile gets one timer; a tile already in g.effects is not added again.
	  if (crumblingTiles[tile_r] > 0 
	      && g.effects.contains(new_x2, new_y2) == 0)
	    g.effects.add(new_x2, new_y2);
        }
      }
    }
    // Aufwärts
    else if (dy < 0)
    {

      // Skipped while the head row index is negative.
      if (new_y >= 0)
      {
        byte tile_l = map.getTile(new_x, new_y);
        byte tile_r = map.getTile(new_x2, new_y);

	// Kopf stößt an die Decke
        if (ceilingTiles[tile_l] > 0 || ceilingTiles[tile_r] > 0)
        {
          // Puts the head just under the ceiling tile: its bottom edge is new_y * 8 + 8 and the
          // feet sit 14 px lower.
          y = new_y * 8 + 8 + 14;
          y = y << 14;
          dy = 0;
        }
      }
    }

    // linke Kante vor der Korrektur nach rechts bestimmen
    int left_x = ((x >> 14) - 6) / 8;

    // Rechts?
    if (dx >= 0)
    {
      // Right edge column, with rows inset 3 px from head and feet so the floor under the feet is
      // not taken for a wall.
      new_x = ((x >> 14) + 6) / 8;
      new_y = ((y >> 14) - 14 + 3) / 8;
      new_y2 = ((y >> 14) - 3) / 8;
      // Skipped entirely above the map; a head row above the top is clamped to row 0.
      if (new_y2 >= 0)
      {
        if (new_y < 0)
          new_y = 0;
        
	 byte tile_u = map.getTile(new_x, new_y);
        byte tile_d = map.getTile(new_x, new_y2);

	 // Berührt was oben oder unten
        if (platformTiles[tile_u] > 0 || platformTiles[tile_d] > 0)
        {
          // Puts the right edge, 6 px from the centre, on the blocking tile's left boundary.
          x = new_x * 8 - 6;
          x = x << 14;
          dx = 0;
        }
      }
    }

    // Links
    if (dx <= 0)
    {
      // With dx 0 both side checks run; left_x was taken before any push from the right-side
      // check, so that push cannot change the column tested here.
      new_x = left_x;
      new_y = ((y >> 14) - 14 + 3) / 8;
      new_y2 = ((y >> 14) - 3) / 8;
      if (new_y2 >= 0)
      {
        if (new_y < 0)
          new_y = 0;
        byte tile_u = map.getTile(new_x, new_y);
        byte tile_d = map.getTile(new_x, new_y2);

	// berühre Wände u Platformen
        if (wallTiles[tile_u] > 0 || platformTiles[tile_d] > 0)
        {
          // Puts the left edge on the blocking tile's right boundary; the upper row is tested
          // against wallTiles and the lower against platformTiles.
          x = new_x * 8 + 6 + 8;
          x = x << 14;
          dx = 0;
        }
      }
    }
  }

  // Spieler zeichnen; ox/oy = Kameraversatz, anim = Animationsphase
  void draw(Graphics g, int ox, int oy, int anim)
  {
    // Frames are 12 x 16 px in one horizontal strip; tx is the sprite's left edge in screen
    // pixels, 6 px left of the centre.
    int tx = ((x >> 14) - ox - 6);
    int ty = ((y >> 14) - oy);
    int frame;

    // Todesanimation
    if (dying == 1)
    {
      ty = ty + 2;
      // Dying alternates frames 8 and 9 by anim's parity; climbing uses 6-7, walking left 0 onward
      // and walking right 3 onward.
      frame = 8 + anim % 2;
    }
    // Auf der Leiter
    else
      if (onLadder == 1)
      {
        // A ladder without movement shows frame 6 still.
        if (dy == 0 && dx == 0)
          frame = 6;
        else
          frame = 6 + anim % 2;
      }
      // Auf dem Boden?
      else
        if (onGround == 1)
        {
          if (dx < 0)
          {
            frame = anim;
          }
          else
            if (dx > 0)
            {
              // The right-walking sprite shifts 1 px left in phase 2.
              if (anim == 2)
                tx--;
              frame = 3 + anim;
            }
            else
            {
              if (facing == 0)
                frame = 1;
              else
                frame = 4;
            }
        }
        else
          if (dy >= 0)
          {
            if (facing == 0)
              frame = 0;
            else
              frame = 3;
          }
          else
          {
            if (facing == 0)
              frame = 0;
            else
                    frame = 3;
          }

    // Places the frame's top 14 px above the feet; the clip and the negative image offset show one
    // 12 px frame only.
    g.translate(tx, ty - 14);
    g.setClip(0, 0, 12, 16);
    g.drawImage(image, 0 - frame * 12, 0, 0);
    // Undoes the translation for the next drawing; the clip stays set.
    g.translate(-tx, -(ty - 14));
  }

  // Kollisionstabellen je Tile-Nummer
  static final int ceilingTiles[] =
    {
    0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  /**
   * Tile values index these 32-entry tables directly, so map values must lie between 0 and 31.
   * Tile 15 is flagged only as floor, so it can be stood on but passed from below and the sides;
   * tiles 4 and 11 block in every direction.
   */
  static final int floorTiles[] =
    {
    0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  static final int wallTiles[] =
    {
    0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  static final int platformTiles[] =
    {
    0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };

  /**
   * Landing on a tile flagged here starts a timer for it through g.effects.
   */
  static final int crumblingTiles[] =
    {
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
  };
}

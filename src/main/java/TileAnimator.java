// Tile-Animationen handhaben
class TileAnimator
{
  TileScroller map;

  /**
   * Counts animate calls 0-2; tiles change only when it wraps to 0, every third call.
   */
  int phase;

  /**
   * First group: base tiles 1..animCount with their cells, cycling four frames base..base+3.
   */
  int ts1[];
  int xs1[];
  int ys1[];
  int n1, iter1;

  /**
   * Second group: tiles above animCount up to lastAnimatedTile, cycling two frames.
   */
  int ts2[];
  int xs2[];
  int ys2[];
  int n2, iter2;

  // Konstruktor
  TileAnimator(TileScroller m, int animCount, int lastAnimatedTile)
  {
    // Attribute aus Parameter übernehmen
    map = m;

    // auf erste Phase setzten
    phase = 0;
	
    // Speicher reservieren
    ts1 = new int[128];
    xs1 = new int[128];
    ys1 = new int[128];

    iter1 = 0;
	
    ts2 = new int[128];
    xs2 = new int[128];
    ys2 = new int[128];

    iter2 = 0;
	
    // Animationen
    n2 = 0;
    n1 = 0;
	
    // Each group keeps at most 128 cells; any further ones are not animated. The map must hold
    // base tiles when this scan runs.
    for (int x = 0; x < map.mapWidth; x++)
    {
      for (int y = 0; y < map.mapHeight; y++)
      {
        int t = map.getTile(x, y);
        if ((t >= 1) && (t <= animCount))
        {
          if (n1 < 128)
          {
            ts1[n1] = t;
            xs1[n1] = x;
            ys1[n1] = y;
            n1++;
          }
        }
        else
        if ((t > animCount) && (t <= lastAnimatedTile))
        {
          if (n2 < 128)
          {
            ts2[n2] = t;
            xs2[n2] = x;
            ys2[n2] = y;
            n2++;
          }
        }
      }
    }
  }

  // TileAnimation updaten
  void animate()
  {
    // Phasen 0-2
    phase = (phase + 1) % 3;
    // nur wenn Phase 0
    if (phase == 0)
    {
      iter1 = (iter1 + 1) % 4;
      for (int i = 0; i < n1; i++)
      {
        // Writes from the stored base, so frames never drift; base 2 cycles 3, 4, 5, 2.
        map.setTile(xs1[i], ys1[i], ts1[i] + iter1);
      }

      iter2 = (iter2 + 1) % 2;
      for (int i = 0; i < n2; i++)
      {
        map.setTile(xs2[i], ys2[i], ts2[i] + iter2);
      }
    }
  }

  /**
   * Removes by copying the last entry into the gap, so order is not kept and the count drops by
   * one per match.
   */
  void removeTile(int x, int y)
  {
    for (int i = 0; i < n1; i++)
      if ((xs1[i] == x) && (ys1[i] == y))
      {
        n1--;
        //entferntes Tile wird mit letztem Element überschrieben
        xs1[i] = xs1[n1];
        ys1[i] = ys1[n1];
        ts1[i] = ts1[n1];
      }

    for (int i = 0; i < n2; i++)
      if ((xs2[i] == x) && (ys2[i] == y))
      {
        n2--;
        xs2[i] = xs2[n2];
        ys2[i] = ys2[n2];
        ts2[i] = ts2[n2];
      }
  }

}

// Mehrere Tilezeiten berechnen
class TileTimers
{
  // Größe
  int capacity;

  int x[];
  int y[];
  int dt[];
  int count;

  // Konstruktor
  TileTimers(int cap)
  {
    // setze Größe
    capacity = cap;
    // Arrays mit Größe capacity anlegen
    x = new int[capacity];
    y = new int[capacity];
    dt = new int[capacity];
    // leeren
    clear();
  }

  // Tile hinzufügen
  void add(int nx, int ny)
  {
    // Hinzufügen wenn es noch platz gibt
    if (count < capacity)
    {
      x[count] = nx;
      y[count] = ny;
      // The countdown is 13 updates. The graphic advances at 12, 8 and 4, giving three steps
      // before removal at 0.
      dt[count] = 13;
      count++;
    }
  }

  // Tile schon vorhanden?
  int contains(int nx, int ny)
  {
    for (int i = 0; i < count; i++)
    {
      if (x[i] == nx && y[i] == ny)
      {
        return 1;
      }
    }
    return 0;
  }

  // Alle Einträge verwerfen
  void clear()
  {
    count = 0;
  }

  // Zerfallende Tiles weiterschalten und nach Ablauf entfernen
  void update(GameScreen g)
  {
    for (int i = 0; i < count; i++)
    {
      if (dt[i] > 0)
      {
        if ((dt[i] & 3) == 0)
        {
          int tile = g.tileLayer.getTile(x[i], y[i]);
          tile += 1;
          g.tileLayer.setTile(x[i], y[i], tile);
        }
        dt[i]--;
      }
      else
      {
        // Swap-remove. i-- makes the entry moved into slot i get processed in this same pass.
        count--;
        int tile = 0;
        // Tileset 2 takes the tile from the cell above; others clear to 0.
        if (g.tileset == 2)
          tile = g.tileLayer.getTile(x[i], y[i]-1);
        g.tileLayer.setTile(x[i], y[i], tile);
        // Clearing the map cell makes the tile stop colliding.
        g.tileMap.setTile(x[i], y[i], 0);
        x[i] = x[count];
        y[i] = y[count];
        dt[i] = dt[count];
        i--;
      }
    }
  }
}

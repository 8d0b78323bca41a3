import java.io.IOException;
import java.io.InputStream;

// Maps...
class TileMap
{
  // Breite & Höhe
  public int width, height;
  // Maps im byte-format
  public byte[] tiles;

  // Lade-Funktion der Maps aus der Resource-Datei
  public TileMap(String name)
  {
    try
    {
      // Datei als Resource lesen
      InputStream in = getClass().getResourceAsStream(name);
      // Header: width and height as little-endian 16-bit values, then two ignored bytes, then
      // width * height bytes row by row.
      width = in.read() + in.read() * 256;
      height = in.read() + in.read() * 256;
      // zwei weitere Header-Bytes überspringen
      in.read(); in.read();
      // Speicher zum tiles speichern reservieren
      tiles = new byte[width * height];

      // Map einlesen byteweise
      int pos = 0;
      while (pos < width * height)
      {
        // read may return fewer bytes than asked, so this loops until the map is full.
        pos += in.read(tiles, pos, width * height - pos);
      }
      // Stream schließen
      in.close();
    }
    catch (IOException e) {}
  }

  // tile bekommen&zurückgeben
  public byte getTile(int x, int y)
  {
    // Cells outside the map read as 0, so probes past the edges find no solid tile.
    if (x < 0) return 0;
    if (y < 0) return 0;
    if (x >= width) return 0;
    if (y >= height) return 0;

    return tiles[x + y * width];
  }

  // Blöcke in der Map setzten!
  public void setTile(int x, int y, int tile)
  {
    if (x < 0) return;
    if (y < 0) return;
    if (x >= width) return;
    if (y >= height) return;

    // The value is truncated to a byte.
    tiles[x + y * width] = (byte)tile;
  }
}

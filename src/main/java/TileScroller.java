/*
 * Draws a scrolling tile map through an off-screen buffer one tile larger than the screen in each
 * direction. The buffer wraps, keeping map tile (x, y) at cell (x % viewTilesX, y % viewTilesY),
 * so scrolling redraws only the newly exposed columns or rows. recenter() fills the whole window
 * for a start position. setTile() changes the map and redraws the tile's cell when it is in the
 * window. paint() catches the buffer up to the camera, tiles it across the screen and steps the
 * animator.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TileScroller {

  TileMap tiles;
  int mapWidth, mapHeight;
  Image buffer;
  Graphics bufferGraphics;
  int bufferPixelWidth, bufferPixelHeight;
  int viewTilesX, viewTilesY;
  int originTileX, originTileY;
  int screenWidth, screenHeight;
  TileSet tileset;
  TileAnimator animator;

  public TileScroller(TileSet ts, String mapfile, int screenWidth, int screenHeight, int animCount, int lastAnimatedTile) {
    tileset=ts;
    this.screenWidth=screenWidth;
    // Tiles needed to cover the width, rounded up, plus one spare so a view scrolled mid-tile is
    // still covered. For example, 176 pixels gives 23 tiles and 178 gives 24.
    this.viewTilesX=screenWidth/8;
    if ((screenWidth%8)>0)
      this.viewTilesX++;
    this.viewTilesX++;
    this.screenHeight=screenHeight;
    this.viewTilesY=this.screenHeight/8;
    if ((this.screenHeight%8)>0)
      this.viewTilesY++;
    this.viewTilesY++;

    this.bufferPixelWidth=this.viewTilesX*8;
    this.bufferPixelHeight=this.viewTilesY*8;
    this.buffer=Images.createBlankImage(this.bufferPixelWidth, this.bufferPixelHeight);

    tiles=new TileMap(mapfile);
    bufferGraphics=this.buffer.getGraphics();
    mapWidth=tiles.width; mapHeight=tiles.height;
    animator = new TileAnimator(this, animCount, lastAnimatedTile);
  }

  void recenter(int pixelX, int pixelY) {
    int tileX = pixelX/8;
    int tileY = pixelY/8;
    originTileX=tileX; originTileY=tileY;

    for (int x=tileX; x<(viewTilesX+tileX); x++) {
      for (int y=tileY; y<(viewTilesY+tileY); y++) {
        setTile(x, y, tiles.getTile(x, y));
      }
    }
  }

  void removeAnimatedTile(int tileX, int tileY) {
    animator.removeTile(tileX, tileY);
  }

  void setTile(int tileX, int tileY, int tile) {
    tiles.setTile(tileX, tileY, tile);
    // Tiles outside the buffered window are only stored in the map; paint draws them when they
    // scroll in.
    if (tileX<originTileX) return; if (tileY<originTileY) return;
    if (tileX>=(originTileX+viewTilesX)) return;
    if (tileY>=(originTileY+viewTilesY)) return;
    int x = tileX%viewTilesX;
    int y = tileY%viewTilesY;
    bufferGraphics.drawImage(tileset.tiles[tile], (x<<3), (y<<3), 0);
  }

  int getTile(int tileX, int tileY) {
    return tiles.getTile(tileX, tileY);
  }

  public void paint(Graphics g, int originX, int originY) {
    int tileX=originX/8; int tileY=originY/8;
    // the buffer wraps around; redraw one newly exposed column or row per step
    while (tileX!=originTileX) {
      int newX;
      if (tileX>originTileX) {
        originTileX++; newX=(originTileX+viewTilesX-1);
      } else {
        originTileX--; newX=originTileX;
      }
      int bufferX=newX%viewTilesX;
      for (int y=0; y<viewTilesY; y++) {
        int tile = tiles.getTile(newX, tileY+y);
        bufferGraphics.drawImage(tileset.tiles[tile], (bufferX<<3), (((tileY+y)%viewTilesY)<<3), 0);
      }
    }
    while (tileY!=originTileY) {
      int newY;
      if (tileY>originTileY) {
        originTileY++; newY=(originTileY+viewTilesY-1);
      } else {
        originTileY--; newY=originTileY;
      }
      int bufferY=newY%viewTilesY;
      for (int x=0; x<viewTilesX; x++) {
        int tile = tiles.getTile(tileX+x, newY);
        bufferGraphics.drawImage(tileset.tiles[tile], (((tileX+x)%viewTilesX)<<3), (bufferY<<3), 0);
      }
    }
    int ofsY=0;

    // Above the top of the map, the gap is filled with the tileset colour and the buffer starts
    // below it.
    if (originY<0) {
      ofsY=-originY; g.setColor(tileset.color);
      g.fillRect(0, 0, screenWidth, ofsY);
    } else {
      ofsY=-(originY%bufferPixelHeight);
    }
    while (ofsY<screenHeight) {
      // Because the buffer wraps, copies drawn side by side from -(originX % width) show the map
      // in order. Example: with originX 200 and a 184-pixel buffer, copies go at -16 and 168, so
      // map pixel 200 lands at screen 0.
      int ofsX=-(originX%bufferPixelWidth);
      while (ofsX<screenWidth) {
        g.drawImage(buffer, ofsX, ofsY, 0);
        ofsX+=bufferPixelWidth;
      }
      ofsY+=bufferPixelHeight;
    }
    animator.animate();
  }
}

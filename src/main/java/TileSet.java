/*
 * Holds 81 tile images of 8 by 8 pixels: slot 0 is filled with the area's background colour and
 * slots from 1 up are cut from a tileset sheet, numbered as if the sheet were 16 tiles wide.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TileSet {
    int tileCount = 81;
    Image[] tiles;
    int color;

    public TileSet() {
        tiles = new Image[tileCount];
        for (int i = 0; i < tileCount; i++) {
            tiles[i] = Images.createBlankImage(8, 8);
        }
    }

    public void loadTiles(String resource, int bg) {
        Image image = Images.loadImage(resource);
        int tilesInRow = image.getWidth() / 8;
        int tilesInCol = image.getHeight() / 8;

        color = bg;

        Graphics g = tiles[0].getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 8, 8);

        for (int y = 0; y < tilesInCol; y++) {
            for (int x = 0; x < tilesInRow; x++) {
                // For example the cell at x 3, y 1 becomes tile 3 + 16 + 1 = 20; cells past 80 are
                // skipped.
                int index = x + y * 16 + 1;
                if (index < tileCount) {
                    tiles[index].getGraphics().drawImage(image, -x * 8, -y * 8, 0);
                }
            }
        }
    }
}

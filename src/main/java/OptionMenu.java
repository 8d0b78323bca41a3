/*
 * Holds up to twelve labelled options and draws a title screen that shows only the selected one.
 * setTitle clears the options, so it must come before the addOption calls that build a menu.
 */
import javax.microedition.lcdui.Graphics;

class OptionMenu {

  String title;
  String[] labels=new String[12];
  int[] values=new int[12];
  int count;
  int selected;

  void setTitle(String title) {
    this.title=title;
    selected=0; count=0;
  }

  void addOption(String label, int value) { labels[count]=label; values[count]=value; count++; }

  void render(Graphics g, GameScreen gs) {
    int titleOffX, titleOffY;

    if (gs.titleImage!=null) {
      titleOffX=(gs.width-gs.titleImage.getWidth())/2; titleOffY=(gs.height-gs.titleImage.getHeight())/2;
    } else {
      titleOffX=0; titleOffY=0;
    }

    // A title image narrower than the screen leaves borders, so the screen is blacked out first.
    if (titleOffX>0) {
      g.setColor(0x000000); g.fillRect(0, 0, gs.width, gs.height);
    }
    if (gs.titleImage!=null) {
      g.drawImage(gs.titleImage, titleOffX, titleOffY, 0);
      if (title==null) {
        int offX=titleOffX, offY=titleOffY;
        if (offX<0) offX=0; if (offY<0) offY=0;
        g.drawImage(gs.logoImage, offX, offY, 0);
      }
    }
    g.setFont(gs.largeFont);
    if (title!=null) {
      g.setColor(0xffffaa);
      gs.drawShadowText(g, (gs.width-gs.largeFont.stringWidth(title))/2, 3, title, 0xffffaa);
    }
    String s; int y, color;
    y=gs.height-gs.largeFont.getHeight()-2;
    s=labels[selected];
    gs.blinkTimer++;
    // blinkTimer advances once per render, so the label changes colour every four frames: counts 0
    // to 3 of each eight are light, 4 to 7 dark.
    if ((gs.blinkTimer%8)>=4) color=0x0092aa; else color=0x92ffff;
    gs.drawShadowText(g, (gs.width-gs.largeFont.stringWidth(s))/2, y, s, color);
    gs.drawShadowText(g, 2, y, "<", color);
    gs.drawShadowText(g, gs.width-gs.largeFont.stringWidth(">")-2, y, ">", color);
  }
}

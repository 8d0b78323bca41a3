/*
 * Enemy sprites of four kinds chosen by type: 1 and 3 patrol, 2 stands and throws aimed
 * projectiles, and 10 patrols and pauses to shoot straight ahead. Positions and speeds are fixed
 * point with 14 fractional bits, so x>>14 is pixels and 16384 is one pixel. update() runs the
 * behaviour once per frame, and draw() shows one cell of the sheet through a clip. Both return at
 * once while active is 0. A nonzero dying makes update() drop the sprite under gravity and
 * deactivate it once it is 150 pixels below the player.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprite {
  int active=0;

  int type;

  int x, y;
  int velocity; // fixed point, 14 fractional bits per frame
  int verticalSpeed;
  int dying;
  int cooldown;
  int throwTimer;
  Image sheet;

  public Sprite(Image sheet) {
    this.sheet=sheet;
  }

  public void spawn(int x, int y, int type) {
    this.active=1;
    this.x=x;
    this.y=y;
    this.type=type;
    velocity=0;
    verticalSpeed=0;
    switch (this.type) {
      case 1:
        // 1.5 pixels per frame, starting rightward; type 10 starts at 1 pixel per frame.
        velocity=24576;
        break;
      case 2:
        cooldown=25;
        break;
      case 3:
        velocity=24576;
        break;
      case 10:
        velocity=16384;
        cooldown=25;
        break;
    }
  }

  void draw(Graphics g, GameScreen gs, int cameraX, int cameraY, int animationFrame) {
    int offX, offY; int column;

    if (active==0) return;
    switch (this.type) {
      case 1:
        // offX is the cell's left edge, 9 pixels left of x, and offY is its bottom; sprites off
        // screen return before any drawing.
        offX=(x>>14)-cameraX-9;
        offY=(y>>14)-cameraY;
        if (offX<=-14 || offX>=gs.width || offY<=0 || offY>=gs.height+20) return;
        if (this.dying!=0) {
          column=0;
          column+=animationFrame%2;
          g.translate(offX, offY-18);
          g.setClip(0, 0, 17, 18);
          // The translate and clip expose one 17x18 cell, and the negative image offset slides the
          // wanted column under it. Dying alternates between two columns.
          g.drawImage(this.sheet, -39-(column*17), -38-18, 0);
          g.translate(-offX, -(offY-18));
        } else {
          column=0;
          // Facing right adds 3 columns. Example: velocity>0 and animationFrame 1 give column 4,
          // so the sheet shifts 72 pixels left.
          if (velocity>0) {
            column+=3;
          }
          column+=animationFrame;
          g.translate(offX, offY-18);
          g.setClip(0, 0, 18, 18);
          g.drawImage(this.sheet, 0-(column*18), -79-18, 0);
          g.translate(-offX, -(offY-18));
        }
        break;
      case 3:
        offX=(x>>14)-cameraX-8;
        offY=(y>>14)-cameraY;
        if (offX<=-14 || offX>=gs.width || offY<=0 || offY>=gs.height+20) return;
        if (this.dying!=0) {
          column=0;
          column+=animationFrame%2;
          g.translate(offX, offY-21);
          g.setClip(0, 0, 19, 21);
          g.drawImage(this.sheet, 0-(column*19), -33-21, 0);
          g.translate(-offX, -(offY-21));
        } else {
          column=0;
          if (velocity>0) {
            column+=3;
          }
          column+=animationFrame;
          g.translate(offX, offY-24);
          g.setClip(0, 0, 17, 24);
          g.drawImage(this.sheet, 0-(column*17), -6-24, 0);
          g.translate(-offX, -(offY-24));
        }
        break;
      case 10:
        offX=(x>>14)-cameraX-6;
        offY=(y>>14)-cameraY;
        if (offX<=-14 || offX>=gs.width || offY<=0 || offY>=gs.height+20) return;
        if (this.dying!=0) {
          column=6;
          column+=animationFrame%2;
        } else {
          // During the last nine frames of the cooldown the sprite holds one fixed pose for its
          // facing direction.
          if (cooldown<10) {
            if (velocity>0) {
              column=4;
            } else {
              column=1;
            }
          } else {
            column=0;
            if (velocity>0) {
              column+=3;
            }
            column+=animationFrame;
          }
        }
        g.translate(offX, offY-14);
        g.setClip(0, 0, 13, 14);
        g.drawImage(this.sheet, 0-(column*13), -2-14, 0);
        g.translate(-offX, -(offY-14));
        break;
      case 2:
        offX=(x>>14)-cameraX-8;
        offY=(y>>14)-cameraY;
        if (offX<=-14 || offX>=gs.width || offY<=0 || offY>=gs.height+20) return;
        if (this.dying!=0) {
          column=4;
          column+=animationFrame%2;
        } else {
          column=0;
          // Column 0 is idle and 1 shows while throwTimer runs; 2 more are added when facing
          // right.
          if (this.throwTimer>0) {
            column=1;
          }
          if (velocity>0) {
            column+=2;
          }
        }
        g.translate(offX, offY-22);
        g.setClip(0, 0, 19, 22);
        g.drawImage(this.sheet, 0-(column*19), -53-22, 0);
        g.translate(-offX, -(offY-22));
        break;
    }
  }

  void update(TileMap m, Player2 player, GameScreen game) {
    int dx, dy, tileX, tileY;
    if (active==0) return;
    switch (this.type) {
      case 1:
        if (dying!=0) {
          y+=verticalSpeed;
          verticalSpeed+=14000;
          // 2457600 is 150 pixels; a falling sprite is removed once it is that far below the
          // player.
          if (y>(player.y+2457600)) {
            active=0;
          }
          return;
        }
        dx=x-player.x;
        // Patrols only while within 150 pixels of the player horizontally.
        if (dx<2457600 && dx>-2457600) {
          x+=velocity;
          if (velocity>0) {
            // Probes the tile 9 pixels ahead of x in 8-pixel tiles, on the row that holds y.
            tileX=((x>>14)+9)/8;
          } else {
            tileX=((x>>14)-9)/8;
          }
          tileY=(y-2>>14)/8;
          // Turns back at a tile 4 ahead, or when the tile under that next step is neither 4 nor
          // 15.
          if (m.getTile(tileX, tileY)==4) {
            velocity=-velocity;
          } else {
            byte b=m.getTile(tileX, tileY+1);
            if (b!=4 && b!=15) velocity=-velocity;
          }
        }
        break;
      case 2:
        if (dying!=0) {
          y+=verticalSpeed;
          verticalSpeed+=14000;
          if (y>(player.y+2457600)) {
            active=0;
          }
          return;
        }
        dx=x-player.x;
        dy=y-player.y;
        int ax, ay;
        ax=dx>0?dx:-dx;
        ay=dy>0?dy:-dy;
        if (ax<2457600 && ay<2457600) {
          if (dx>0) {
            // Here velocity is only a facing sign of 1 or -1, used by draw and by the throw
            // offset; this type never changes x.
            velocity=-1;
          } else {
            velocity=1;
          }
          if (cooldown>0) {
            cooldown--;
          } else {
            dx=dx>>14; dy=dy>>14;
            // Throws only when the player is farther away horizontally than vertically. Otherwise
            // cooldown stays 0 and the check repeats next frame.
            if (ay<ax && (dx!=0 || dy!=0)) {
              int l=0;
              l+=dx>0?dx:-dx;
              l+=dy>0?dy:-dy;
              // Direction toward the player, scaled so that |normX| + |normY| is about 65536.
              // Example: dx 30 and dy 10 pixels give l 40, normX -49152 and normY -16384.
              int normX=-(65536*dx/l);
              int normY=-(65536*dy/l);
              // Launched 8 pixels (131072) above y.
              game.spawnProjectile(x+(velocity*6), y-131072, normX, normY, 1);
              cooldown=45+(game.randomPositive()%35);
              throwTimer=6;
            }
          }
          if (throwTimer>0)
            throwTimer--;
        }
        break;
      case 10:
        if (dying!=0) {
          y+=verticalSpeed;
          verticalSpeed+=14000;
          if (y>(player.y+2457600)) {
            active=0;
          }
          return;
        }
        dx=x-player.x;
        if (dx<2457600 && dx>-2457600) {
          // Each cycle the sprite walks while cooldown is 10 or more, stands from 9, fires at
          // exactly 5, then reloads to 45 plus randomPositive()%35. Starting from spawn's 25, it
          // walks for 15 frames first.
          cooldown--;
          if (cooldown<=0) {
            cooldown=45+(game.randomPositive()%35);
          } else if (cooldown==5) {
            int projectileVelocity;
            if (velocity>0) {
              // The shot moves 2 pixels per frame in the facing direction and starts 6 pixels
              // above y.
              projectileVelocity=32768;
            } else {
              projectileVelocity=-32768;
            }
            game.spawnProjectile(x+(velocity*5), y-98304, projectileVelocity, 0, 1);
          } else if (cooldown>=10) {
            x+=velocity;
            if (velocity>0) {
              tileX=((x>>14)+9)/8;
            } else {
              tileX=((x>>14)-9)/8;
            }
            tileY=(y-2>>14)/8;
            if (m.getTile(tileX, tileY)==4) {
              velocity=-velocity;
            } else {
              byte b=m.getTile(tileX, tileY+1);
              if (b!=4 && b!=15) velocity=-velocity;
            }
          }
        }
        break;
      case 3:
        if (dying!=0) {
          y+=verticalSpeed;
          verticalSpeed+=14000;
          if (y>(player.y+2457600)) {
            active=0;
          }
          return;
        }
        dx=x-player.x;
        if (dx<2457600 && dx>-2457600) {
          x+=velocity;
          if (velocity>0) {
            tileX=((x>>14)+9)/8;
          } else {
            tileX=((x>>14)-9)/8;
          }
          tileY=(y-2>>14)/8;
          if (m.getTile(tileX, tileY)==4) {
            velocity=-velocity;
          } else {
            byte b=m.getTile(tileX, tileY+1);
            if (b!=4 && b!=15) velocity=-velocity;
          }
        }
        break;
    }
  }
}

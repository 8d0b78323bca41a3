/**
 * Checks one frame of contact between the player, the enemy pool and the projectile pool, using
 * fixed-point positions with 14 fraction bits, so 5 << 14 is five pixels. The player dies on
 * touching an enemy or a type 1 projectile, and any other projectile kills the first non-dying
 * enemy it overlaps, adds points and may play a sound. Nothing at all is checked while the player
 * is already dying, and only the first numEnemies and numProjectiles slots are read.
 */
class Collisions {
    static void resolveCollisions(Player2 player, Sprite[] enemies, int numEnemies, Projectile[] projectiles, int numProjectiles, GameScreen gs) {
        if (player.dying != 0) return;
        for (int i = 0; i < numEnemies; i++) {
            if (enemies[i].active != 1 || enemies[i].dying != 0) continue;

            int px = player.x, py = player.y;
            int ex = enemies[i].x, ey = enemies[i].y;

            // Type 10 enemies never harm the player by contact, though a shot still kills them and
            // scores 150 below.
            if (enemies[i].type != 10) {
                // The player's y is moved down five pixels before the box test; with player x 10.0
                // and enemy x 12.5 the gap is 2.5 pixels, under the 3 pixel limit, so only the y
                // gap decides.
                int playerY = py + (5 << 14);
                int threshX = 3 << 14;
                int threshY = 4 << 14;

                int diffX = px - ex;
                if (diffX < 0) diffX = -diffX;
                int diffY = playerY - ey;
                if (diffY < 0) diffY = -diffY;

                if (diffX < threshX && diffY < threshY) {
                    player.startDeath(gs);
                }
            }
        }
        int i = 0;
        while (i < numProjectiles) {
            if (projectiles[i].active != 1) {
                i++;
                continue;
            }

            if (projectiles[i].type == 1) {
                int px = player.x, py = player.y;
                int px2 = projectiles[i].x, py2 = projectiles[i].y;

                // For enemy shots the offset is upward instead, and the box reaches five pixels
                // each way.
                int playerY = py - (5 << 14);
                int threshX = 5 << 14;
                int threshY = 5 << 14;

                int diffX = px - px2;
                if (diffX < 0) diffX = -diffX;
                int diffY = playerY - py2;
                if (diffY < 0) diffY = -diffY;

                if (diffX < threshX && diffY < threshY) {
                    player.startDeath(gs);
                }
            } else {
                int j = 0;
                while (j < numEnemies) {
                    if (enemies[j].dying != 0) {
                        j++;
                    } else {
                        int ex = enemies[j].x, ey = enemies[j].y;
                        int px = projectiles[i].x, py = projectiles[i].y;

                        // A tall, narrow box: within two pixels across and ten pixels vertically
                        // of a point three pixels above the enemy.
                        int enemyY = ey - (3 << 14);
                        int threshX = 2 << 14;
                        int threshY = 10 << 14;

                        int diffX = ex - px;
                        if (diffX < 0) diffX = -diffX;
                        int diffY = enemyY - py;
                        if (diffY < 0) diffY = -diffY;

                        if (diffX < threshX && diffY < threshY) {
                            // Negative speed sends the enemy upward, since y grows downward here,
                            // as the fall-off check in playLoop shows.
                            enemies[j].verticalSpeed = -(3 << 14);
                            enemies[j].dying = 1;
                            projectiles[i].active = 0;

                            switch (enemies[j].type) {
                                case 1:
                                    gs.score += 50;
                                    break;
                                case 2:
                                    gs.score += 200;
                                    break;
                                case 3:
                                    gs.score += 100;
                                    break;
                                case 10:
                                    gs.score += 150;
                                    break;
                            }

                            if (gs.highScoreTable.soundOff == 0) {
                                gs.sound.play(5);
                            }

                            // Jumping j to the end stops the scan, so one shot removes at most one
                            // enemy.
                            j = numEnemies;
                        } else {
                            j++;
                        }
                    }
                }
            }
            i++;
        }
    }
}

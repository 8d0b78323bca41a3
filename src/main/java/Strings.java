/**
 * Holds every user-facing text as static fields that setLanguage fills for one language: index 1
 * gives Spanish and any other value English, matching the order of languageNames. Until
 * setLanguage has run, the fields are null. storyParts (20 entries) and areaNames (3 entries) are
 * allocated on the first call only and then overwritten in place, so array references taken
 * earlier show the newly chosen language. Story titles are split over neighbouring entries, e.g.
 * entries 0 and 1 read "The" and "rooftop mob".
 */
class Strings
{
  static int languageCount = 2;
  static String[] languageNames =
    {"English", "Espaniol"};

  static String title;
  static String newGame;
  static String highscores;
  static String newHighscore;
  static String startLevel;
  static String about;
  static String exit;
  static String back;
  static String play;
  static String lostLife;
  static String levelCompleted;
  static String gameOver;
  static String pause;
  static String resume;
  static String enterName;
  static String wellDone;
  static String youAreNew;
  static String bossInTown;
  static String controls;
  static String[] storyParts;
  static String[] areaNames;
  static String options;
  static String language;
  static String soundOff;
  static String soundOn;

  static void setLanguage(int l)
  {
    if (storyParts == null)
    {
      storyParts = new String[20];
      areaNames = new String[3];
    }

    switch (l)
    {
    case 1:
      title = "Dog City";
      newGame = "Nuevo juego";
      highscores = "Records";
      newHighscore = "Record!";
      startLevel = "Nivel de inicio:";
      about = "Ayuda";
      exit = "Salir";
      back = "Atr\u00e1s";
      play = "Jugar";
      lostLife = "Ha perdido una vida";
      levelCompleted = "Nivel completo";
      gameOver = "Fin de la partida";
      pause = "Pausar";
      resume = "Reanudar";
      enterName = "Introducir nombre";
      wellDone = "Felicidades!";
      youAreNew = "Y es el nuevo";
      bossInTown = "jefe de DogCity";
      controls = "Controles del " +
	"juego: Andar presionando los " + 
	"botones de izuierda o derecha. " +
	"Escalar usando los botones de " +
	"arriba o abajo. Saltar usando el " +
	"boton yes y lanzar el bote " +
	"presionando el joystick.\n\n(c) Brightwell Interactive 2004";
      storyParts[0] = "La banda";
      storyParts[1] = "del tejado";
      storyParts[2] = "Una oferta";
      storyParts[3] = "divina";
      storyParts[4] = "El olor";
      storyParts[5] = "de las ratas";
      storyParts[6] = "Las mazmorras";
      storyParts[7] = "de Donnie";
      storyParts[8] = "Las cloacas";
      storyParts[9] = "ardientes";
      storyParts[10] = "El atajo";
      storyParts[11] = "infernal";
      storyParts[12] = "En la cima";
      storyParts[13] = "del mundo";
      storyParts[14] = "El";
      storyParts[15] = "sindicato";
      storyParts[16] = "El banda de";
      storyParts[17] = "Don Nieto";
      storyParts[18] = "La llmada";
      storyParts[19] = "final";
      areaNames[0] = "Los tejados:";
      areaNames[1] = "Las cloacas:";
      areaNames[2] = "El area de " +
	"construccion:";
      options = "Opciones";
      language = "Idioma";
      soundOff = "Sonido: Apgd.";
      soundOn = "Sonido: Enc.";
      break;
    default: // Englisch
      title = "Dog City";
      newGame = "New Game";
      highscores = "Highscores";
      newHighscore = "New highscore!";
      startLevel = "Start on level:";
      about = "About";
      exit = "Exit";
      back = "Back";
      play = "Press to play";
      lostLife = "You lost a life";
      levelCompleted = "Level completed";
      gameOver = "Game over";
      pause = "Pause";
      resume = "Resume";
      enterName = "Enter name";
      wellDone = "Well done!";
      youAreNew = "You are the new";
      bossInTown = "boss in town!";
      controls =
	"Controls:\n\n4 - walk left\n6 - walk " +
	"right\n2 - climb/jump\n8 - climb " +
	"down\n5 - throw can\n# - pause-menu" +
	"\n\n(c) Brightwell Interactive 2004\n";
      storyParts[0] = "The";
      storyParts[1] = "rooftop mob";
      storyParts[2] = "An offer";
      storyParts[3] = "you can't refuse";
      storyParts[4] = "The smell";
      storyParts[5] = "of rats";
      storyParts[6] = "Donnies";
      storyParts[7] = "dungeons";
      storyParts[8] = "The burning";
      storyParts[9] = "sewer";
      storyParts[10] = "A shortcut";
      storyParts[11] = "through hell";
      storyParts[12] = "On top of";
      storyParts[13] = "the world";
      storyParts[14] = "The";
      storyParts[15] = "syndicate";
      storyParts[16] = "Don Schmuck's";
      storyParts[17] = "gang";
      storyParts[18] = "The final";
      storyParts[19] = "call";
      areaNames[0] = "The Rooftops:";
      areaNames[1] = "The sewers:";
      areaNames[2] = "Construction area:";
      options = "Options";
      language = "Language";
      soundOff = "Sound: off";
      soundOn = "Sound: on";
      break;
    }
  }
}

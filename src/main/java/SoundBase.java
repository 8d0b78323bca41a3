// Basisklasse ohne Soundausgabe
class SoundBase
{
    boolean ready = false;
    void prepare(int level) {}
    void play(int sid) {}
    void stop2() {}
    int getState2()
    {
        return -1;
    }
}

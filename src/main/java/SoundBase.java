// Basisklasse ohne Soundausgabe
class SoundBase
{
    /**
     * Stays false here; SoundPlayer sets it once created.
     */
    boolean ready = false;
    void prepare(int level) {}
    void play(int sid) {}
    void stop() {}
    int getState()
    {
        // -1 means not playing, as in SoundPlayer.
        return -1;
    }
}

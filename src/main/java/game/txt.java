package game;

/**
 * Named integer ids, numbered one after another from 0 to 313 with no gaps or repeats. Some ids
 * are grouped into arrays that continue the same count. Every member is static, so callers read
 * the ids through the class, and an instance holds no state of its own. No field is final, so code
 * that assigns a field or an array element changes that id for every later reader.
 */
public class txt
{
    /**
     * GAMENAME starts the count at 0; each single id that follows is one more than the one before.
     */
    public static int GAMENAME = 0;
    public static int MAINMENU = 1;
    public static int SINGLEPLAYER = 2;
    public static int WORLD = 3;
    public static int ARCADE = 4;
    public static int BONUS = 5;
    public static int CLASSIC = 6;
    public static int BLUETOOTH = 7;
    public static int HIGHSCORES = 8;
    public static int HELP = 9;
    public static int TREASURE = 10;
    public static int EXTRAS = 11;
    public static int OPTIONS = 12;
    public static int GETMOREGAMES = 13;
    public static int ABOUT = 14;
    public static int EXIT = 15;
    public static int SOUND = 16;
    public static int ON = 17;
    public static int OFF = 18;
    public static int OK = 19;
    public static int BACK = 20;
    public static int LOADING = 21;
    public static int READY = 22;
    public static int SPEED = 23;
    public static int SKIP = 24;
    public static int PROFILESELECT = 25;
    public static int NEW = 26;
    public static int OVERWRITE = 27;
    public static int PROFILECREATE = 28;
    public static int OVERWRITETXT = 29;
    public static int NAMECHARACTER = 30;
    public static int WORLDTXT = 31;
    public static int ARCADETXT = 32;
    public static int BONUSTXT = 33;
    public static int CLASSICTXT = 34;
    public static int SPIN = 35;
    public static int MATCH = 36;
    public static int PLAYER = 37;
    public static int COMPUTER = 38;
    /**
     * NULL is an ordinary id with the value 39, not a null reference.
     */
    public static int NULL = 39;
    public static int YOUWIN = 40;
    public static int YOULOSE = 41;
    public static int NEXT = 42;
    public static int MISSIONCOMPLETED = 43;
    public static int CREATEAGAME = 44;
    public static int JOINAGAME = 45;
    public static int CHOOSEMISSION = 46;
    public static int CREATEORJOIN = 47;
    public static int WAITFORCLIENT = 48;
    public static int SEARCHSEVER = 49;
    public static int CHOOSEASEVER = 50;
    public static int NOLINK = 51;
    public static int HOTSEAT = 52;
    /**
     * HELP_TXT holds 53 and 54, the two ids after HOTSEAT, so its length is 2.
     */
    public static int[] HELP_TXT = new int[]
    {
        53, 54
    };
    /**
     * ABOUT_TXT covers the 26 ids from 55 to 80; SOUND_ON resumes the single ids at 81.
     */
    public static int[] ABOUT_TXT = new int[]
    {
        55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74,
        75, 76, 77, 78, 79, 80
    };
    public static int SOUND_ON = 81;
    public static int HIGHSCORE = 82;
    /**
     * PAUSE_MENU holds the six ids 83 to 88, and PAUSE takes 89 right after.
     */
    public static int[] PAUSE_MENU = new int[]
    {
        83, 84, 85, 86, 87, 88
    };
    public static int PAUSE = 89;
    public static int CONFIRM_QUIT = 90;
    public static int CONFIRM_RESTART = 91;
    public static int CONFIRM_RETURN = 92;
    public static int YOUR_SCORE = 93;
    public static int PRESS_KEY = 94;
    public static int ENTER_NAME = 95;
    public static int DMATCH = 96;
    public static int YES = 97;
    public static int NO = 98;
    public static int INPUT_NAME = 99;
    public static int UPLOAD = 100;
    public static int INPUT_TELEPHONE = 101;
    public static int CONNECT_ERROR = 102;
    public static int WAITING = 103;
    public static int HS_ONLINE = 104;
    public static int RETRY = 105;
    public static int NAME = 106;
    public static int MISSION = 107;
    public static int QUEST_MODE_TUTORIAL = 108;
    public static int CONTROL = 109;
    public static int SUREUPLOADSCORE = 110;
    public static int SCORE = 111;
    /**
     * JUNIOR through BUFFALO take 112 to 120, nine ids, the same count as ROLE holds.
     */
    public static int JUNIOR = 112;
    public static int FAWCETT = 113;
    public static int ALFONSO = 114;
    public static int RAMONA = 115;
    public static int FATKAT = 116;
    public static int PENWALD = 117;
    public static int PHYLLIS = 118;
    public static int LOL404 = 119;
    public static int BUFFALO = 120;
    /**
     * DAMAGEATTACK through STEAL fill 121 to 139 as single ids.
     */
    public static int DAMAGEATTACK = 121;
    public static int SPECIALATTACK = 122;
    public static int HEAVYHANDED = 123;
    public static int GUNKDROP = 124;
    public static int LASERGUIDED = 125;
    public static int GROUNDDED = 126;
    public static int HIDE = 127;
    public static int SNEEZE = 128;
    public static int BUTTERFINGERS = 129;
    public static int SONICBLAST = 130;
    public static int FREEZE = 131;
    public static int MECHASAURUS = 132;
    public static int CRAZYCOGS = 133;
    public static int MEGAWATT = 134;
    public static int LIGHTSOUT = 135;
    public static int DENIALOFSERVICE = 136;
    public static int SPAMDIRGE = 137;
    public static int BOMBOOZA = 138;
    public static int STEAL = 139;
    public static int PIPEMANIAHISTORY = 140;
    public static int HISTORY = 141;
    public static int MOVIES = 142;
    /**
     * ROLE holds the nine ids 143 to 151, with END at 152.
     */
    public static int[] ROLE = new int[]
    {
        143, 144, 145, 146, 147, 148, 149, 150, 151
    };
    public static int END = 152;
    /**
     * WORLD11 is the longest WORLD array, with 11 ids from 153 to 163. Each later WORLD array
     * starts one above the last id of the one before, ending with WORLD78 at 253 and 254.
     */
    public static int[] WORLD11 = new int[]
    {
        153, 154, 155, 156, 157, 158, 159, 160, 161, 162, 163
    };
    public static int[] WORLD12 = new int[]
    {
        164, 165, 166
    };
    public static int[] WORLD13 = new int[]
    {
        167, 168
    };
    public static int[] WORLD14 = new int[]
    {
        169, 170, 171
    };
    public static int[] WORLD15 = new int[]
    {
        172, 173
    };
    public static int[] WORLD16 = new int[]
    {
        174, 175, 176
    };
    /**
     * The names jump from WORLD16 to WORLD18 while the ids run straight from 176 to 177, so the
     * digits in a name do not follow the id count.
     */
    public static int[] WORLD18 = new int[]
    {
        177, 178, 179, 180, 181
    };
    public static int[] WORLD21 = new int[]
    {
        182, 183, 184
    };
    public static int[] WORLD22 = new int[]
    {
        185, 186
    };
    public static int[] WORLD23 = new int[]
    {
        187, 188, 189
    };
    public static int[] WORLD25 = new int[]
    {
        190, 191
    };
    public static int[] WORLD26 = new int[]
    {
        192, 193
    };
    public static int[] WORLD28 = new int[]
    {
        194, 195
    };
    public static int[] WORLD31 = new int[]
    {
        196, 197, 198, 199, 200
    };
    public static int[] WORLD32 = new int[]
    {
        201, 202, 203
    };
    public static int[] WORLD33 = new int[]
    {
        204, 205
    };
    public static int[] WORLD34 = new int[]
    {
        206, 207
    };
    public static int[] WORLD35 = new int[]
    {
        208, 209, 210
    };
    public static int[] WORLD37 = new int[]
    {
        211, 212
    };
    public static int[] WORLD38 = new int[]
    {
        213, 214, 215, 216
    };
    public static int[] WORLD41 = new int[]
    {
        217, 218, 219, 220, 221, 222
    };
    public static int[] WORLD43 = new int[]
    {
        223, 224
    };
    public static int[] WORLD44 = new int[]
    {
        225, 226, 227
    };
    public static int[] WORLD46 = new int[]
    {
        228, 229, 230
    };
    public static int[] WORLD48 = new int[]
    {
        231, 232
    };
    public static int[] WORLD51 = new int[]
    {
        233, 234, 235
    };
    public static int[] WORLD53 = new int[]
    {
        236, 237, 238, 239
    };
    public static int[] WORLD58 = new int[]
    {
        240, 241
    };
    public static int[] WORLD61 = new int[]
    {
        242, 243, 244
    };
    public static int[] WORLD65 = new int[]
    {
        245, 246, 247
    };
    public static int[] WORLD68 = new int[]
    {
        248, 249, 250
    };
    public static int[] WORLD71 = new int[]
    {
        251, 252
    };
    public static int[] WORLD78 = new int[]
    {
        253, 254
    };
    /**
     * TEACH holds the nine ids 255 to 263; BASESCORE resumes the single ids at 264.
     */
    public static int[] TEACH = new int[]
    {
        255, 256, 257, 258, 259, 260, 261, 262, 263
    };
    public static int BASESCORE = 264;
    public static int PENALTY = 265;
    public static int LOOPBONUS = 266;
    public static int TOTALSCORE = 267;
    public static int PIPLELINE = 268;
    public static int WASTED = 269;
    public static int EFFICIENCY = 270;
    public static int PLAYTIME = 271;
    public static int FLOOZE = 272;
    public static int SECOND = 273;
    public static int LOOPCOMPLETE = 274;
    public static int COVERAGE = 275;
    /**
     * The five LOCK ids run from 276 to 280.
     */
    public static int CLASSICLOCK = 276;
    public static int ARCADELOCK = 277;
    public static int MATCHSLOCK = 278;
    public static int SPINLOCK = 279;
    public static int PROFILELOCK = 280;
    /**
     * COVER through ALLSTAR, 281 to 295, are followed in the same order by their _TXT partners,
     * 296 to 310. Each _TXT id is its partner plus 15; for example COVER is 281 and COVER_TXT is
     * 296.
     */
    public static int COVER = 281;
    public static int PERFECT = 282;
    public static int QUICKER = 283;
    public static int BREAKER = 284;
    public static int RICHER = 285;
    public static int SUPERPIPER = 286;
    public static int FIVECROSS = 287;
    public static int DEFRAMONA = 288;
    public static int DEFFATCAR = 289;
    public static int DEFRENWALD = 290;
    public static int DEFPHYLLIS = 291;
    public static int DEFLOL404 = 292;
    public static int DEFBUFFALO = 293;
    public static int ALLBOX = 294;
    public static int ALLSTAR = 295;
    public static int COVER_TXT = 296;
    public static int PERFECT_TXT = 297;
    public static int QUICKER_TXT = 298;
    public static int BREAKER_TXT = 299;
    public static int RICHER_TXT = 300;
    public static int SUPERPIPER_TXT = 301;
    public static int FIVECORSS_TXT = 302;
    public static int RAMONA_TXT = 303;
    public static int FATCAT_TXT = 304;
    public static int RENWALD_TXT = 305;
    public static int PHYLLIS_TXT = 306;
    public static int LOL404_TXT = 307;
    public static int BUFFLAO_TXT = 308;
    public static int ALLBOX_TXT = 309;
    public static int ALLSTAR_TXT = 310;
    /**
     * SPLASH, SELECT and USEDNAME close the run at 311 to 313, so there are 314 ids in all.
     */
    public static int SPLASH = 311;
    public static int SELECT = 312;
    /**
     * A new id added at the end would be 314; one inserted earlier forces every later field and
     * array to be renumbered to keep the run unbroken.
     */
    public static int USEDNAME = 313;

    /**
     * All members are static, so an instance adds nothing to what the class already gives.
     */
    public txt()
    {
    }
}

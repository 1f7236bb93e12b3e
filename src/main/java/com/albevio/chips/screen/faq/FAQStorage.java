/*
 * Holds the question-and-answer text of an in-app FAQ in Russian and English, and serves the set
 * for whichever language the running game currently reports. A single eagerly created instance
 * fills both language tables once, in its constructor, and never changes them afterwards. Callers
 * first take the question titles from getQuestions, then pass a chosen title back to getAnswer.
 * Both getters read the current language at call time, so the two calls should happen under the
 * same language setting for the title to be found.
 */
package com.albevio.chips.screen.faq;

import com.albevio.chips.Chips;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The class is a singleton: the constructor is private, and the only instance is built when the
 * class is initialised, so no instance can be created from outside.
 */
public class FAQStorage {

    /**
     * Eager creation means the JVM's class-initialisation rules ensure every thread sees the one
     * fully built instance without extra locking. The constructor never calls Chips, so loading
     * this class does not depend on the game object existing yet.
     */
    private static FAQStorage instance = new FAQStorage();

    /**
     * Returns the same object on every call; there is no lazy path and no null check.
     */
    public static FAQStorage getInstance() {
        return instance;
    }


    /**
     * Maps a language code ("ru" or "en") to that language's FAQ table, which maps each question
     * title to its answer text. The inner maps are LinkedHashMaps, so titles come back in the
     * order they were added, and that order is the FAQ's display order. The outer map only needs
     * lookup, so a plain HashMap is enough.
     */
    private Map<String, Map<String, String>> questions = new HashMap<>();

    /**
     * Both tables are filled here, before the instance is published. The two calls write under
     * different outer keys, so their order does not matter; if both used the same code, the later
     * put would replace the earlier table.
     */
    private FAQStorage() {
        initRu();
        initEn();
    }
    /**
     * Builds the Russian table of nine entries. Its topics follow the same order as initEn,
     * although the title strings of the two languages differ.
     */
    private void initRu() {
        Map<String, String> russianFAQ = new LinkedHashMap<>();
        // Each long answer is joined from literal pieces with +, which adds no separator. Each
        // piece therefore carries its own leading or trailing space, and an edited piece without
        // one would run two words together.
        russianFAQ.put("Общие правила игры в фишки",
                "Правила игры очень просты," +
                        " игра рассчитана на двух или более игроков." +
                        " Игроки скидываются по определённому количеству фишек и кладут их стопкой друг на друга." +
                        " Игрок, получивший право первого хода, разбивает стопку из фишек с помощью биты" +
                        " (или обходясь без неё, в данном случае стопка кидается горизонтально на пол," +
                        " некоторые фишки переворачиваются)." +
                        " Фишки, перевернувшиеся на лицевую сторону, считаются \"выбитыми\"," +
                        " и игрок забирает их; не выбитые фишки снова складываются в стопку и процесс повторяется." +
                        " Партия заканчивается, когда стопка будет полностью разбита.");
        russianFAQ.put("Как начать игру?",
                "Игру можно начать если у Вас есть хоть одна фишка. В главном меню выбираем пункт «Играть»," +
                        " и режим: \"Игра с компьютером\" — если желаемый соперник — само устройство," +
                        " \"Игра с друзьями\" - для разыгрывания фишек с друзьями на одном устройстве и " +
                        "\"Сетевая игра\" - для игры в онлайн режиме с игроками со всего мира." +
                        " Рассмотрим первый режим - \"Игра с компьютером\", после выбора  вы попадаете в меню ставки," +
                        " здесь нужно выбрать от 1 до 4 фишек на которые вы будете играть, также в этом меню есть выбор " +
                        "фона игрового поля, выбор альбома для игры и выбор биты, но об этом позже." +
                        " После выбора ставки жмем \"Играть\" и попадаем на экран розыгрыша, известного как \"Камень-ножницы-бумага\"," +
                        " здесь выбираем фигуру и жмем на кнопку пока не определится порядок хода игроков." +
                        " После, попадаем в игровую зону, здесь есть шкала силы удара, для более успешного выбивания," +
                        " участнику необходимо выждать момент, когда индикатор силы окажется в максимальной зоне и," +
                        " соответственно, будет красного цвета и кликнуть по нему, затем осуществить удар." +
                        " Успех удара и количество выбитых фишек, будет зависеть от того, с какой силой он был произведен.");
        russianFAQ.put("Режим \"Игра с друзьями\"",
                "После того как вы выбрали режим игры с друзьями, вы попадаете в экран где нужно заполнить поля,  " +
                        "указав имена друзей и их пол, следует заметить, что имя пользователя, на чьем устройстве" +
                        " проводится игра будет включено в число играющих автоматически. Следующим этапом является выбор " +
                        "количества фишек, которые выдаются каждому игроку. Далее, выбираем количество фишек, которое принимается" +
                        " в ставку от каждого игрока на определенный раунд, затем происходит определение очередности " +
                        "выбивания с помощью разыгрывания в \"Камень-ножницы-бумага\". Все участники игры по порядку выбирают фигуру руки. " +
                        "Следует заметить, что выбор каждого игрока не будет виден другим участникам до тех пор, пока все не " +
                        "сделают свой выбор и не будет нажата кнопка в центре экрана. После определения очереди выбивания, " +
                        "игра проводится привычным способом и длится до тех пор, пока все фишки не соберет один из участников.");
        russianFAQ.put("Режим \"Сетевая игра\"",
                "При выборе сетевой игры вы попадаете на экран выбора комнаты для игры." +
                        " Так же на этом экране находится кнопка поиска комнаты на тот случай если вы хотите " +
                        "поиграть с друзьями и заранее знаете название комнаты, также есть кнопка \"Создать игру\" " +
                        "- для создания собственной комнаты, после нажатия на кнопку вы попадете в настройки, " +
                        "здесь можно будет задать название, выбрать кол-во игроков и количество фишек для игры, " +
                        "после введения всех настроек нажимайте на кнопку \"Создать\" и вы сразу перейдете непосредственно " +
                        "в созданную вами комнату. Допускается участие максимум 4 игроков. Для начала игры каждый должен " +
                        "выбрать определенное количество фишек для игры, количество задает тот кто создал комнату." +
                        " После выбора фишек, слева от Имени игрока должен загореться зеленый кружок - это будет " +
                        "означать что игрок готов к игре и после того как все игроки будут готовы, создатель комнаты " +
                        "может запустить игру. Далее — стандартный игровой процесс.");
        // This title, like the achievements and settings titles below, starts with a space. A
        // lookup through getAnswer must include that space, or it returns null.
        russianFAQ.put(" Альбом",
                "В альбоме все фишки разбиты" +
                        " по сериям в отдельных альбомах, есть открытые и закрытые альбомы, " +
                        "закрытые нужно будет покупать за определенное кол-во монет, которые вы сможете получить " +
                        "продавая не нужные фишки. Также можно купить любую нужную вам фишку. Внизу под альбомами есть кнопка в " +
                        "виде разбросанных фишек, нажав на которую вы попадете в просмотр вашей личной коллекции на данный момент. " +
                        "Для того, чтобы посмотреть фишку в увеличенном размере необходимо нажать на кнопку лупы находящуюся" +
                        " в верхнем правом углу экрана. ВНИМАНИЕ для просмотра фишек в увеличенном" +
                        " размере потребуется активное соединение с интернетом.");
        russianFAQ.put("Выбор фона, альбома и биты",
                "При игре против компьютера на экране ставки под кнопкой \"Играть\" у вас находятся три кнопки \"Фон\", \"Альбом\" и \"Бита\":" +
                        " Нажав на кнопку \"фон\" вы попадете на экран выбора фона, закрытые фоны можно будет открыть" +
                        " за определенное количество монет. Нажав на кнопку \"Альбом\" вы попадете на экран выбора " +
                        "альбома для игры, здесь можно выбрать любую серию кэпсов на которую вы хотите играть," +
                        " а также можно выбрать игру на все альбомы, которые открыты у вас на данный момент. " +
                        "Нажав на кнопку \"Бита\" вы попадете в соответствующие настройки, биты можно открыть за монетки," +
                        " чем дороже бита, тем лучше она выбивает фишки. У каждой биты будет своя уникальная шкала" +
                        " силы удара. Также можно выбрать игру без биты, стопка фишек берется в руку и бросается на игровую поверхность.");
        // If a title is put a second time, LinkedHashMap replaces the answer but keeps the entry's
        // first position, so reusing a title changes text, not order.
        russianFAQ.put("Кепсы с цифрами",
                "Кепсы с цифрой в нижнем правом углу — это кепсы которых в вашей коллекции несколько.");
        russianFAQ.put(" Достижения",
                "Достижения вы сможете получать выполнив простые задания, за каждое достижение вы также получите в подарок 100 монеток.");
        russianFAQ.put(" Настройки",
                "В настройках можно убрать музыку и эффекты, изменить имя игрока и сбросить прогресс.");
        // The table is stored under "ru", and getCurrentLanguage must return exactly this string
        // for these entries to be served.
        questions.put("ru", russianFAQ);
    }

    /**
     * Builds the English table, with the same nine topics in the same order as the Russian one,
     * stored under "en".
     */
    private void initEn() {
        Map<String, String> enFAQ = new LinkedHashMap<>();
        // As in the Russian table, sentences are split across + joined literals. Extra spaces are
        // kept verbatim, so the doubled space before "A player" appears in the shown text.
        enFAQ.put("Caps Game Rules",
                "Rules are very simple." +
                        " This game is for two or more players. " +
                        "Players chip in together for certain number of caps and place them stacked one onto other." +
                        "  A player who poses crashes the stack of caps using a bat (or without it, in this case the stack is flung down horizontally, some caps will turn). " +
                        "Face-up landed caps are regarded as \"beaten\" and the player takes them; not beaten caps are re-stacked once more and the process is repeated." +
                        " The game will be finished when no caps remain in the stack.");
        enFAQ.put("How to start the game?",
                "You may start playing if you have at least one cap. " +
                        "Select \"Play\" in main menu and the mode \"Game with computer\" – if a desired rival is a device, " +
                        "\"Game with Friends\" – for playing the game with friends on one device and " +
                        "\"Network game\" for online game with players from around the world." +
                        " Let’s take a look at the first mode \"Game with computer\".  " +
                        "Once you’ve selected it you’ll be addressed to stake menu, where you need to choose from 1 to 4 caps on which you’ll play, also in this menu you may select playing area background, album for playing and a bat, but we’ll discuss it later." +
                        " After you choose a stake, press \"Play\" and turn out at the area of draw, namely rock-paper-scissors, here you need to select one of hand shape and press the button until the order of players’ moves are defined." +
                        " After that we get in the playing area, here we have the scale of hitting force for more successful beating." +
                        " A player should wait for the moment when the force indicator will be maximum (red) and click it, then - beat." +
                        " The beat success and the number of beaten caps will depend on the hitting force.");
        // Titles may contain escaped double quotes; the key is the text with the quotes, so a
        // caller matching titles must include them exactly.
        enFAQ.put("\"Game with friends\" mode",
                "Once you have selected the game with friends, you'll be get to the screen where you have to fill in fields by specifying the names and gender of yours friends, it should be mentioned that the user name of whose device the game is played will be included in the number of players automatically. " +
                        "The next step is to choose the caps number given to each player. Next, choose the number of caps taken in a stake from each player for a certain round, then the order of players' moves will be determined by means of rock-paper-scissors draw. " +
                        "All players choose the shape nof hand. It should be noted the choice of each player will not be visible to others until everybody makes choice and button in the center of the screen will be pressed. " +
                        "After the moves order is fixed, the game is held in a familiar way, and lasts until one of the players collects all caps.");
        enFAQ.put("\"Network Game\" mode", "Once you have selected the \"Network game\", you'll be get to the screen for the game room choosing." +
                " Also on this screen there is a button to search the room just in case you want to play with your friends and you know the name of the room in advance, " +
                "and there is \"Create Game\" button - to create your own room, after pressing the button you will be taken to the settings, " +
                "here you can set the name, select the number of players and the number of caps to play with, after entering all settings," +
                " press \"Create\" button and you will be taken directly into the room you've just created. The maximum number of players 4. " +
                "To start the game, each must choose a certain number of caps to play with, it is set by one who created the room. " +
                "After caps selecting a green bubble should light up to the left of the player's name - it means the player is ready to play, " +
                "and after all players are ready, the room creator can run the game. Then standard gameplay proceeds.");
        enFAQ.put("The Album", "In the album all chips are sorted by series in individual albums, there are open and close albums, " +
                "closed ones are needed to buy for a certain number of coins that you may get by selling unneeded caps. " +
                "You can also buy any desired cap. Below the albums, there is a button in the form of scattered caps, clicking on which " +
                "you view your personal collection at the moment. In order to look at a cap in full size click magnifying button in the upper right corner of the screen. " +
                "ATTENTION you need active Internet connection to look at caps in full size.");
        // The answer names the button "Beat" in one sentence and "Bat" in another. Only the text
        // is stored here, so changing it affects nothing but what is displayed.
        enFAQ.put("The choice of background, album and beats",
                "When you play against the computer you have three buttons \"Background\", \"Album\" and \"Beat\" on screen below \"Play\" button: " +
                        "By clicking on \"Background\" you get the screen to select the background, closed backgrounds will be open for a certain amount of coins. " +
                        "By clicking on \"Album\" you get the screen to select an album to play, you can choose any series of caps on which you want to play, " +
                        "and you can also choose to play all albums you have at the moment. " +
                        "By clicking on \"Bat\" you get to appropriate setting, the bats can be opened for the coins, the more expensive bat, the better it beats out the caps." +
                        " Each bat has a unique range of hitting force. You can also choose the game without bats, a stack of caps is taken and thrown onto the playing surface.");
        enFAQ.put("Figures-marked caps",
                "Figures-marked caps in bottom right hand corner  — you have several of them in your collection");
        // Leading space again: the key is " Achievements", not "Achievements", and the same holds
        // for " Settings" below.
        enFAQ.put(" Achievements",
                "You can get achievements by completing simple tasks. For each achievement you will also receive 100 coins as a gift.");
        enFAQ.put(" Settings",
                " In the settings you can switch off music and effects, change the name of the player and reset progress.");
        // Stored under "en"; with both tables in place, the outer map holds exactly the two keys
        // "ru" and "en".
        questions.put("en", enFAQ);
    }


    /**
     * Returns the titles of the current language's table in insertion order. For example, with the
     * language "en", the first title is "Caps Game Rules" and the last is " Settings".
     */
    public Set<String> getQuestions() {
        // The language code is read on every call, not cached, so a language switch takes effect
        // on the next call. A code other than "ru" or "en" makes questions.get return null, and
        // the keySet call then throws NullPointerException. The result is the live keySet view of
        // the inner map, not a copy, so removing from it would remove that entry from this
        // storage.
        return questions.get(Chips.game().lc().getCurrentLanguage()).keySet();
    }

    /**
     * Looks up the answer for a title, taking the table from the language current at the time of
     * the call. The title must match a stored key exactly, including leading spaces and quotes. An
     * unknown title returns null.
     */
    public String getAnswer(String question) {
        // Titles differ between languages, so a title taken from getQuestions while the language
        // was "ru" returns null here if the language has since become "en". An unsupported
        // language code throws NullPointerException, as in getQuestions.
        return questions.get(Chips.game().lc().getCurrentLanguage()).get(question);
    }
}

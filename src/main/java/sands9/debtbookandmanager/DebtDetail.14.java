package sands9.debtbookandmanager;

import android.app.Activity;

/**
 * Android Activity for a debt's details. The only logic it holds is the conversion from a stored
 * "Country (Currency)" label to the symbol shown beside amounts.
 */
public class DebtDetail extends Activity {

    // Maps a "Country (Currency)" label to its currency symbol; unknown labels fall back to "Rp".
    private String getCurrencySymbol(String sCountry) {
        // The default is set before any comparison, so the result can never be null. Every branch
        // below assigns a string literal, and a label that matches nothing keeps "Rp". Because the
        // Indonesian row also yields "Rp", a caller cannot tell an unknown label from an
        // Indonesian one by looking at the result.
        String sSymbol = "Rp";

        // sCountry is dereferenced right away, so a null argument throws NullPointerException
        // instead of reaching the "Rp" fallback. Callers must pass a non-null label.
        if (sCountry.equals("Abkhazia (Abkhazian apsar[)"))
            sSymbol = "";
        else if (sCountry.equals("Abkhazia (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("Afghanistan (Afghan afghani)"))
            sSymbol = "؋";
        else if (sCountry.equals("Akrotiri and Dhekelia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Albania (Albanian lek)"))
            sSymbol = "L";
        else if (sCountry.equals("Alderney (Alderney pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Alderney (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Alderney (Guernsey pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Algeria (Algerian dinar)"))
            sSymbol = "د.ج";
        else if (sCountry.equals("Andorra (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Angola (Angolan kwanza)"))
            sSymbol = "Kz";
        else if (sCountry.equals("Anguilla (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Antigua and Barbuda (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Argentina (Argentine peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Armenia (Armenian dram)"))
            sSymbol = "֏";
        else if (sCountry.equals("Artsakh (Artsakh dram)"))
            sSymbol = "դր.";
        else if (sCountry.equals("Artsakh (Armenian dram)"))
            sSymbol = "֏";
        else if (sCountry.equals("Aruba (Aruban florin)"))
            sSymbol = "ƒ";
        else if (sCountry.equals("Ascension Island (Saint Helena pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Australia (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Austria (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Azerbaijan (Azerbaijani manat)"))
            sSymbol = "₼";
        else if (sCountry.equals("Bahamas (Bahamian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bahrain (Bahraini dinar)"))
            sSymbol = "د.ب.";
        else if (sCountry.equals("Bangladesh (Bangladeshi taka)"))
            sSymbol = "৳";
        else if (sCountry.equals("Barbados (Barbadian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Belarus (Belarusian ruble)"))
            sSymbol = "Br";
        else if (sCountry.equals("Belgium (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Belize (Belize dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Benin (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Bermuda (Bermudian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bhutan (Bhutanese ngultrum)"))
            sSymbol = "Nu.";
        else if (sCountry.equals("Bhutan (Indian rupee)"))
            sSymbol = "₹";
        else if (sCountry.equals("Bolivia (Bolivian boliviano)"))
            sSymbol = "Bs.";
        else if (sCountry.equals("Bonaire (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bosnia and Herzegovina (Bosnia and Herzegovina convertible mark)"))
            sSymbol = "KM";
        else if (sCountry.equals("Botswana (Botswana pula)"))
            sSymbol = "P";
        else if (sCountry.equals("Brazil (Brazilian real)"))
            sSymbol = "R$";
        else if (sCountry.equals("British Indian Ocean Territory (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("British Virgin Islands (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Brunei (Brunei dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Brunei (Singapore dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Bulgaria (Bulgarian lev)"))
            sSymbol = "\u043b\u0432.";
        else if (sCountry.equals("Burkina Faso (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Burundi (Burundian franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Cambodia (Cambodian riel)"))
            sSymbol = "៛";
        else if (sCountry.equals("Cameroon (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Canada (Canadian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Cape Verde (Cape Verdean escudo)"))
            sSymbol = "Esc";
        else if (sCountry.equals("Cayman Islands (Cayman Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Central African Republic (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Chad (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Chile (Chilean peso)"))
            sSymbol = "$";
        else if (sCountry.equals("China (Chinese yuan)"))
            sSymbol = "¥";
        else if (sCountry.equals("Colombia (Colombian peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Comoros (Comorian franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Congo, Democratic Republic of the (Congolese franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Congo, Republic of the (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Cook Islands (Cook Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Cook Islands (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Costa Rica (Costa Rican col\u00f3n)"))
            sSymbol = "₡";
        else if (sCountry.equals("C\u00f4te d'Ivoire (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Croatia (Croatian kuna)"))
            sSymbol = "kn";
        else if (sCountry.equals("Cuba (Cuban peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Cuba (Cuban convertible peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Cura\u00e7ao (Netherlands Antillean guilder)"))
            sSymbol = "ƒ";
        else if (sCountry.equals("Cyprus (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Czech Republic (Czech koruna)"))
            sSymbol = "K\u010d";
        else if (sCountry.equals("Denmark (Danish krone)"))
            sSymbol = "kr";
        else if (sCountry.equals("Djibouti (Djiboutian franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Dominica (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Dominican Republic (Dominican peso)"))
            sSymbol = "$";
        else if (sCountry.equals("East Timor (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Ecuador (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Egypt (Egyptian pound)"))
            sSymbol = "£";
        else if (sCountry.equals("El Salvador (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Equatorial Guinea (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Eritrea (Eritrean nakfa)"))
            sSymbol = "Nfk";
        else if (sCountry.equals("Estonia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Eswatini (Swazi lilangeni)"))
            sSymbol = "L";
        else if (sCountry.equals("Eswatini (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("Ethiopia (Ethiopian birr)"))
            sSymbol = "Br";
        else if (sCountry.equals("Falkland Islands (Falkland Islands pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Faroe Islands (Danish krone)"))
            sSymbol = "kr";
        else if (sCountry.equals("Faroe Islands (Faroese kr\u00f3na)"))
            sSymbol = "kr";
        else if (sCountry.equals("Fiji (Fijian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Finland (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("France (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("French Polynesia (CFP franc)"))
            sSymbol = "₣";
        else if (sCountry.equals("Gabon (Central African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Gambia, The (Gambian dalasi)"))
            sSymbol = "D";
        else if (sCountry.equals("Georgia (Georgian lari)"))
            sSymbol = "₾";
        else if (sCountry.equals("Germany (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Ghana (Ghanaian cedi)"))
            sSymbol = "₵";
        else if (sCountry.equals("Gibraltar (Gibraltar pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Greece (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Grenada (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Guatemala (Guatemalan quetzal)"))
            sSymbol = "Q";
        else if (sCountry.equals("Guernsey (Guernsey pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Guernsey (Guinean franc)"))
            sSymbol = "£";
        else if (sCountry.equals("Guinea (British pound)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Guinea-Bissau (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Guyana (Guyanese dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Haiti (Haitian gourde)"))
            sSymbol = "G";
        else if (sCountry.equals("Honduras (Honduran lempira)"))
            sSymbol = "L";
        else if (sCountry.equals("Hong Kong (Hong Kong dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Hungary (Hungarian forint)"))
            sSymbol = "Ft";
        else if (sCountry.equals("Iceland (Icelandic kr\u00f3na)"))
            sSymbol = "kr";
        else if (sCountry.equals("India (Indian rupee)"))
            sSymbol = "₹";
        else if (sCountry.equals("Indonesia (Indonesian rupiah)"))
            sSymbol = "Rp";
        else if (sCountry.equals("Iran (Iranian rial)"))
            sSymbol = "﷼";
        else if (sCountry.equals("Iraq (Iraqi dinar)"))
            sSymbol = "ع.د";
        else if (sCountry.equals("Ireland (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Isle of Man (Manx pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Isle of Man (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Israel (Israeli new shekel)"))
            sSymbol = "₪";
        else if (sCountry.equals("Italy (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Jamaica (Jamaican dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Japan (Japanese yen)"))
            sSymbol = "¥";
        else if (sCountry.equals("Jersey (Jersey pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Jersey (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Jordan (Jordanian dinar)"))
            sSymbol = "د.ا";
        else if (sCountry.equals("Kazakhstan (Kazakhstani tenge)"))
            sSymbol = "₸";
        else if (sCountry.equals("Kenya (Kenyan shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Kiribati (Kiribati dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Kiribati (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Korea, North (North Korean won)"))
            sSymbol = "₩";
        else if (sCountry.equals("Korea, South (South Korean won)"))
            sSymbol = "₩";
        else if (sCountry.equals("Kosovo (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Kuwait (Kuwaiti dinar)"))
            sSymbol = "د.ك";
        else if (sCountry.equals("Kyrgyzstan (Kyrgyzstani som)"))
            sSymbol = "\u0441";
        else if (sCountry.equals("Laos (Lao kip)"))
            sSymbol = "₭";
        else if (sCountry.equals("Latvia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Lebanon (Lebanese pound)"))
            sSymbol = "ل.ل";
        else if (sCountry.equals("Lesotho (Lesotho loti)"))
            sSymbol = "L";
        else if (sCountry.equals("Lesotho (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("Liberia (Liberian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Libya (Libyan dinar)"))
            sSymbol = "ل.د";
        else if (sCountry.equals("Liechtenstein (Swiss franc)"))
            sSymbol = "Fr.";
        else if (sCountry.equals("Lithuania (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Luxembourg (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Macau (Macanese pataca)"))
            sSymbol = "P";
        else if (sCountry.equals("Madagascar (Malagasy ariary)"))
            sSymbol = "Ar";
        else if (sCountry.equals("Malawi (Malawian kwacha)"))
            sSymbol = "MK";
        else if (sCountry.equals("Malaysia (Malaysian ringgit)"))
            sSymbol = "RM";
        else if (sCountry.equals("Maldives (Maldivian rufiyaa)"))
            sSymbol = ".\u0783";
        else if (sCountry.equals("Mali (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Malta (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Marshall Islands (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Mauritania (Mauritanian ouguiya)"))
            sSymbol = "UM";
        else if (sCountry.equals("Mauritius (Mauritian rupee)"))
            sSymbol = "₨";
        else if (sCountry.equals("Mexico (Mexican peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Micronesia (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Moldova (Moldovan leu)"))
            sSymbol = "L";
        else if (sCountry.equals("Monaco (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Mongolia (Mongolian t\u00f6gr\u00f6g)"))
            sSymbol = "₮";
        else if (sCountry.equals("Montenegro (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Montserrat (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Morocco (Moroccan dirham)"))
            sSymbol = ".د.م";
        else if (sCountry.equals("Mozambique (Mozambican metical)"))
            sSymbol = "MT";
        else if (sCountry.equals("Myanmar (Burmese kyat)"))
            sSymbol = "Ks";
        else if (sCountry.equals("Namibia (Namibian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Namibia (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("Nauru (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Nepal (Nepalese rupee)"))
            sSymbol = "";
        else if (sCountry.equals("Netherlands (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("New Caledonia (CFP franc)"))
            sSymbol = "₣";
        else if (sCountry.equals("New Zealand (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Nicaragua (Nicaraguan c\u00f3rdoba)"))
            sSymbol = "C$";
        else if (sCountry.equals("Niger (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Nigeria (Nigerian naira)"))
            sSymbol = "₦";
        else if (sCountry.equals("Niue (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Niue (Niue dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("North Macedonia (Macedonian denar)"))
            sSymbol = "\u0434\u0435\u043d";
        else if (sCountry.equals("Northern Cyprus (Turkish lira)"))
            sSymbol = "₺";
        else if (sCountry.equals("Norway (Norwegian krone)"))
            sSymbol = "kr";
        else if (sCountry.equals("Oman (Omani rial)"))
            sSymbol = ".ر.ع";
        else if (sCountry.equals("Pakistan (Pakistani rupee)"))
            sSymbol = "₨";
        else if (sCountry.equals("Palau (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Palestine (Israeli new shekel)"))
            sSymbol = "₪";
        else if (sCountry.equals("Palestine (Jordanian dinar)"))
            sSymbol = "د.ا";
        else if (sCountry.equals("Panama (Panamanian balboa)"))
            sSymbol = "B/.";
        else if (sCountry.equals("Panama (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Papua New Guinea (Papua New Guinean kina)"))
            sSymbol = "K";
        else if (sCountry.equals("Paraguay (Paraguayan guaran\u00ed)"))
            sSymbol = "₲";
        else if (sCountry.equals("Peru (Peruvian sol)"))
            sSymbol = "S/.";
        else if (sCountry.equals("Philippines (Philippine peso)"))
            sSymbol = "₱";
        else if (sCountry.equals("Pitcairn Islands (New Zealand dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Pitcairn Islands (Pitcairn Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Poland (Polish z\u0142oty)"))
            sSymbol = "z\u0142";
        else if (sCountry.equals("Portugal (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Qatar (Qatari riyal)"))
            sSymbol = "ر.ق";
        else if (sCountry.equals("Romania (Romanian leu)"))
            sSymbol = "lei";
        else if (sCountry.equals("Russia (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("Rwanda (Rwandan franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Saba (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sahrawi Republic (Algerian dinar)"))
            sSymbol = "د.ج";
        else if (sCountry.equals("Sahrawi Republic (Mauritanian ouguiya)"))
            sSymbol = "UM";
        else if (sCountry.equals("Sahrawi Republic (Moroccan dirham)"))
            sSymbol = ".د.م";
        else if (sCountry.equals("Sahrawi Republic (Sahrawi peseta)"))
            sSymbol = "₧";
        else if (sCountry.equals("Saint Helena (Saint Helena pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Saint Kitts and Nevis (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Saint Lucia (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Saint Vincent and the Grenadines (Eastern Caribbean dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Samoa (Samoan t\u0101l\u0101)"))
            sSymbol = "T";
        else if (sCountry.equals("San Marino (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("S\u00e3o Tom\u00e9 and Pr\u00edncipe (S\u00e3o Tom\u00e9 and Pr\u00edncipe dobra)"))
            sSymbol = "Db";
        else if (sCountry.equals("Saudi Arabia (Saudi riyal)"))
            sSymbol = "ر.س";
        else if (sCountry.equals("Senegal (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Serbia (Serbian dinar)"))
            sSymbol = "\u0434\u0438\u043d.";
        else if (sCountry.equals("Seychelles (Seychellois rupee)"))
            sSymbol = "₨";
        else if (sCountry.equals("Sierra Leone (Sierra Leonean leone)"))
            sSymbol = "Le";
        else if (sCountry.equals("Singapore (Singapore dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Singapore (Brunei dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sint Eustatius (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sint Maarten (Netherlands Antillean guilder)"))
            sSymbol = "ƒ";
        else if (sCountry.equals("Slovakia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Slovenia (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Solomon Islands (Solomon Islands dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Somalia (Somali shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Somaliland (Somaliland shilling)"))
            sSymbol = "Sl";
        else if (sCountry.equals("South Africa (South African rand)"))
            sSymbol = "R";
        else if (sCountry.equals("South Ossetia (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("Spain (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("South Sudan (South Sudanese pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Sri Lanka (Sri Lankan rupee)"))
            sSymbol = "Rs";
        else if (sCountry.equals("Sudan (Sudanese pound)"))
            sSymbol = "ج.س.";
        else if (sCountry.equals("Suriname (Surinamese dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Sweden (Swedish krona)"))
            sSymbol = "kr";
        else if (sCountry.equals("Switzerland (Swiss franc)"))
            sSymbol = "Fr.";
        else if (sCountry.equals("Syria (Syrian pound)"))
            sSymbol = "£";
        else if (sCountry.equals("Taiwan (New Taiwan dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tajikistan (Tajikistani somoni)"))
            sSymbol = "\u0405\u041c";
        else if (sCountry.equals("Tanzania (Tanzanian shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Thailand (Thai baht)"))
            sSymbol = "฿";
        else if (sCountry.equals("Togo (West African CFA franc)"))
            sSymbol = "Fr";
        else if (sCountry.equals("Tonga (Tongan pa\u02bbanga)"))
            sSymbol = "T$";
        else if (sCountry.equals("Transnistria (Tongan pa\u02bbanga)"))
            sSymbol = "\u0440.";
        else if (sCountry.equals("Trinidad and Tobago (Trinidad and Tobago dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tunisia (Tunisian dinar)"))
            sSymbol = "د.ت";
        else if (sCountry.equals("Turkey (Turkish lira)"))
            sSymbol = "₺";
        else if (sCountry.equals("Turkmenistan (Turkmenistan manat)"))
            sSymbol = "m";
        else if (sCountry.equals("Turks and Caicos Islands (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tuvalu (Tuvaluan dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Tuvalu (Australian dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Uganda (Ugandan shilling)"))
            sSymbol = "Sh";
        else if (sCountry.equals("Ukraine (Ukrainian hryvnia)"))
            sSymbol = "₴";
        else if (sCountry.equals("Ukraine (Russian ruble)"))
            sSymbol = "₽";
        else if (sCountry.equals("United Arab Emirates (United Arab Emirates dirham)"))
            sSymbol = "د.إ";
        else if (sCountry.equals("United Kingdom (British pound)"))
            sSymbol = "£";
        else if (sCountry.equals("United States (United States dollar)"))
            sSymbol = "$";
        else if (sCountry.equals("Uruguay (Uruguayan peso)"))
            sSymbol = "$";
        else if (sCountry.equals("Uzbekistan (Uzbekistani so\u02bbm)"))
            sSymbol = "so'm";
        else if (sCountry.equals("Vanuatu (Vanuatu vatu)"))
            sSymbol = "Vt";
        else if (sCountry.equals("Vatican City (Euro)"))
            sSymbol = "€";
        else if (sCountry.equals("Venezuela (Venezuelan bol\u00edvar soberano)"))
            sSymbol = "Bs.S.";
        else if (sCountry.equals("Vietnam (Vietnamese \u0111\u1ed3ng)"))
            sSymbol = "₫";
        else if (sCountry.equals("Wallis and Futuna (CFP franc)"))
            sSymbol = "₣";
        else if (sCountry.equals("Yemen (Yemeni rial)"))
            sSymbol = "ر.ي";
        else if (sCountry.equals("Zambia (Zambian kwacha)"))
            sSymbol = "ZK";
        else if (sCountry.equals("Zimbabwe (RTGS dollar)"))
            sSymbol = "";

        // Reached on every path, including no match. The value is either a literal from the
        // matched row or the "Rp" default set at the top, never null.
        return sSymbol;
    }
}

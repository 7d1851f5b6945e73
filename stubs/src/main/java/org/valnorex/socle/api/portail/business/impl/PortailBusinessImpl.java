// Stand-in for the portal's business services (directory, groups, services, public pages, address
// book, index): every answer is computed from the directory data file annuaire.txt.
package org.valnorex.socle.api.portail.business.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.valnorex.socle.api.admin.dto.AccesGestionServiceDto;
import org.valnorex.socle.api.admin.utils.ServiceEnum;
import org.valnorex.socle.api.annuaire.dto.EtablissementDto;
import org.valnorex.socle.api.annuaire.dto.FiliereDto;
import org.valnorex.socle.api.annuaire.dto.FonctionDto;
import org.valnorex.socle.api.annuaire.dto.GroupeScolariteDto;
import org.valnorex.socle.api.annuaire.dto.ListeDiffusionDto;
import org.valnorex.socle.api.annuaire.dto.PersonneDto;
import org.valnorex.socle.api.annuaire.dto.PersonneSupprimeeDto;
import org.valnorex.socle.api.annuaire.dto.RelGroupeAnnuaireUtilisateurDto;
import org.valnorex.socle.api.annuaire.dto.RelListeDiffusionUtilisateurDto;
import org.valnorex.socle.api.annuaire.dto.RelPersonneProfilDto;
import org.valnorex.socle.api.annuaire.dto.UtilisateurDto;
import org.valnorex.socle.api.annuaire.util.ProfilEnum;
import org.valnorex.socle.api.portail.business.AccesGestionServicePortailBusiness;
import org.valnorex.socle.api.portail.business.AnnuaireUtilPortailBusiness;
import org.valnorex.socle.api.portail.business.CarnetAdressesPortailBusiness;
import org.valnorex.socle.api.portail.business.DroitGroupePortailBusiness;
import org.valnorex.socle.api.portail.business.EtablissementPortailBusiness;
import org.valnorex.socle.api.portail.business.GestionnaireServicePortailBusiness;
import org.valnorex.socle.api.portail.business.IndexePortailBusiness;
import org.valnorex.socle.api.portail.business.PagePubliquePortailBusiness;
import org.valnorex.socle.api.portail.business.PersonnePortailBusiness;
import org.valnorex.socle.api.portail.dto.CriteresPortailRechercheDroitDto;
import org.valnorex.socle.api.portail.dto.GroupePortailDto;
import org.valnorex.socle.core.utils.StringUtilsENT;
import org.valnorex.socle.core.utils.UtilisateurUtils;
import org.valnorex.socle.core.utils.constantes.NomAppliEnum;

/**
 * The portal's services over one small directory. Roles held at an establishment, beside the
 * profiles: AL local admin, CD correspondant, DIR direction, COL local authority, PP public page.
 */
public class PortailBusinessImpl implements AccesGestionServicePortailBusiness, AnnuaireUtilPortailBusiness,
        CarnetAdressesPortailBusiness, DroitGroupePortailBusiness, EtablissementPortailBusiness,
        GestionnaireServicePortailBusiness, IndexePortailBusiness, PagePubliquePortailBusiness, PersonnePortailBusiness {

    private static final String GROUPE_SCOLARITE = "GROUPE_SCOLARITE";

    /** Records of the data file by kind, each record its fields. */
    private final Map<String, List<String[]>> donnees = new HashMap<String, List<String[]>>();

    /** Last run of the physical deletion, by application. */
    private final Map<String, LocalDate> dateDeleteParAppli = new HashMap<String, LocalDate>();

    /** What the index holds for each document: establishments, groups and users. */
    private final Map<String, List<List<Long>>> index = new HashMap<String, List<List<Long>>>();

    public PortailBusinessImpl() throws IOException {
        BufferedReader lecteur = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/annuaire.txt"), StandardCharsets.UTF_8));
        try {
            String ligne;
            while ((ligne = lecteur.readLine()) != null) {
                if (!ligne.isEmpty() && !ligne.startsWith("#")) {
                    String[] champs = ligne.split(";", -1);
                    if (!donnees.containsKey(champs[0])) {
                        donnees.put(champs[0], new ArrayList<String[]>());
                    }
                    donnees.get(champs[0]).add(champs);
                }
            }
        } finally {
            lecteur.close();
        }
    }

    // *** Reading the data *** //

    private List<String[]> lignes(String type) {
        return donnees.containsKey(type) ? donnees.get(type) : new ArrayList<String[]>();
    }

    private String[] ligne(String type, Long id) {
        for (String[] champs : lignes(type)) {
            if (String.valueOf(id).equals(champs[1])) {
                return champs;
            }
        }
        return null;
    }

    private static List<String> liste(String champ) {
        return champ.isEmpty() ? new ArrayList<String>() : Arrays.asList(champ.split(","));
    }

    private static Long id(String champ) {
        return champ.isEmpty() ? null : Long.valueOf(champ);
    }

    /** Establishments where the person holds the profile or role code. */
    private List<Long> etablissementsOu(String[] personne, String code) {
        List<Long> etablissementIdList = new ArrayList<Long>();
        for (String role : liste(personne[7])) {
            if (code == null ? ProfilEnum.getProfilEnumByProfilStr(role.split("@")[0]) != null
                             : role.startsWith(code + "@")) {
                etablissementIdList.add(Long.valueOf(role.split("@")[1]));
            }
        }
        return etablissementIdList;
    }

    private boolean estDuPorteur(Long etablissementId, String codePorteur) {
        String[] etablissement = ligne("ETABLISSEMENT", etablissementId);
        return etablissement != null && (codePorteur == null || codePorteur.equals(etablissement[3]));
    }

    private String[] service(Long etablissementId, String serviceStr) {
        for (String[] service : lignes("SERVICE")) {
            if (service[1].equals(String.valueOf(etablissementId)) && service[2].equals(serviceStr)) {
                return service;
            }
        }
        return null;
    }

    private static String serviceDeAppli(String nomAppli) {
        for (NomAppliEnum nomAppliEnum : NomAppliEnum.values()) {
            if (nomAppliEnum.getNomStr().equals(nomAppli)) {
                return nomAppliEnum.getServiceStr();
            }
        }
        return null;
    }

    private EtablissementDto etablissementDto(String[] etablissement) {
        EtablissementDto etablissementDto = new EtablissementDto();
        etablissementDto.setEtablissementId(Long.valueOf(etablissement[1]));
        etablissementDto.setNomCourant(etablissement[2]);
        return etablissementDto;
    }

    private GroupePortailDto groupePortailDto(String[] groupe) {
        GroupePortailDto groupePortailDto = new GroupePortailDto();
        groupePortailDto.setGroupeId(Long.valueOf(groupe[1]));
        groupePortailDto.setTypeGroupe(groupe[2]);
        groupePortailDto.setTitre(groupe[4]);
        groupePortailDto.setDescription(groupe[5]);
        return groupePortailDto;
    }

    private PersonneDto personneDto(String[] personne) {
        PersonneDto personneDto = new PersonneDto();
        personneDto.setPersonneId(Long.valueOf(personne[1]));
        personneDto.setNomUsage(personne[3]);
        personneDto.setPrenom(personne[4]);
        personneDto.setNomPrenomFormates(StringUtilsENT.formateNom(personne[3]) + " "
                                         + StringUtilsENT.formatePrenom(personne[4]));
        return personneDto;
    }

    private UtilisateurDto utilisateurDto(String[] personne) {
        UtilisateurDto utilisateurDto = new UtilisateurDto();
        utilisateurDto.setUtilisateurId(Long.valueOf(personne[1]));
        utilisateurDto.setNomUsage(personne[3]);
        utilisateurDto.setPrenom(personne[4]);
        List<RelPersonneProfilDto> relPersonneProfilDtoList = new ArrayList<RelPersonneProfilDto>();
        for (String role : liste(personne[7])) {
            ProfilEnum profilEnum = ProfilEnum.getProfilEnumByProfilStr(role.split("@")[0]);
            if (profilEnum != null) {
                RelPersonneProfilDto relPersonneProfilDto = new RelPersonneProfilDto();
                relPersonneProfilDto.setProfilEnum(profilEnum);
                relPersonneProfilDto.setEtablissementDto(getEtablissementDto(Long.valueOf(role.split("@")[1])));
                relPersonneProfilDtoList.add(relPersonneProfilDto);
            }
        }
        utilisateurDto.setRelPersonneProfilDtoList(relPersonneProfilDtoList);
        List<RelGroupeAnnuaireUtilisateurDto> relGroupeList = new ArrayList<RelGroupeAnnuaireUtilisateurDto>();
        for (String groupeId : liste(personne[8])) {
            String[] groupe = ligne("GROUPE", Long.valueOf(groupeId));
            GroupeScolariteDto groupeScolariteDto = new GroupeScolariteDto();
            groupeScolariteDto.setClasse(groupe[7].isEmpty() ? null : groupe[4]);
            groupeScolariteDto.setDescription(groupe[5]);
            groupeScolariteDto.setFonction(groupe[8]);
            groupeScolariteDto.setDisciplineId(id(groupe[9]));
            groupeScolariteDto.setDiscipline(groupe[10]);
            RelGroupeAnnuaireUtilisateurDto relGroupe = new RelGroupeAnnuaireUtilisateurDto();
            relGroupe.setGroupeAnnuaireDto(groupeScolariteDto);
            relGroupeList.add(relGroupe);
        }
        utilisateurDto.setRelGroupeAnnuaireUtilisateurDtoList(relGroupeList);
        return utilisateurDto;
    }

    /**
     * The signed-in user that the sign-in stand-in builds for a login, or null.
     */
    public org.valnorex.socle.core.dto.UtilisateurDto getUtilisateurDtoParLogin(String login) {
        for (String[] personne : lignes("PERSONNE")) {
            if (personne[2].equals(login)) {
                return new org.valnorex.socle.core.dto.UtilisateurDto(Long.valueOf(personne[1]), personne[5], personne[6]);
            }
        }
        return null;
    }

    /**
     * What the index holds for a document: its establishments, groups and users, or null.
     */
    public List<List<Long>> getDroitsIndexes(String documentId) {
        return index.get(documentId);
    }

    // *** EtablissementPortailBusiness *** //

    public EtablissementDto getEtablissementDto(Long etablissementId) {
        String[] etablissement = ligne("ETABLISSEMENT", etablissementId);
        return etablissement == null ? null : etablissementDto(etablissement);
    }

    // *** DroitGroupePortailBusiness *** //

    /**
     * Local admins and correspondants: where they hold that role; console admins: every
     * establishment; others: where they hold a profile.
     */
    public List<Long> getEtablissementIdListParUtilisateurId(Long utilisateurId, String typeUtilisateurStr, String codePorteur) {
        List<Long> etablissementIdList = new ArrayList<Long>();
        String[] personne = ligne("PERSONNE", utilisateurId);
        if (personne == null) {
            return etablissementIdList;
        }
        List<Long> candidats = new ArrayList<Long>();
        if (UtilisateurUtils.isUtilisateurConnecteAdministrateurConsoleAdmin(typeUtilisateurStr)) {
            for (String[] etablissement : lignes("ETABLISSEMENT")) {
                candidats.add(Long.valueOf(etablissement[1]));
            }
        } else if (UtilisateurUtils.isUtilisateurConnecteAdministrateurLocal(typeUtilisateurStr)
                   || UtilisateurUtils.isUtilisateurConnecteCorrespondant(typeUtilisateurStr)) {
            candidats = etablissementsOu(personne, typeUtilisateurStr);
        } else {
            candidats = etablissementsOu(personne, null);
        }
        for (Long etablissementId : candidats) {
            if (estDuPorteur(etablissementId, codePorteur) && !etablissementIdList.contains(etablissementId)) {
                etablissementIdList.add(etablissementId);
            }
        }
        return etablissementIdList;
    }

    public List<EtablissementDto> getEtablissementDtoListParUtilisateurId(Long utilisateurId, String typeUtilisateurStr, String codePorteur) {
        List<EtablissementDto> etablissementDtoList = new ArrayList<EtablissementDto>();
        for (Long etablissementId : getEtablissementIdListParUtilisateurId(utilisateurId, typeUtilisateurStr, codePorteur)) {
            etablissementDtoList.add(getEtablissementDto(etablissementId));
        }
        return etablissementDtoList;
    }

    public List<EtablissementDto> getEtabDtoListAvecCiteScolPourDroitDeComm(Long utilisateurId, String typeUtilisateurStr,
                                                                           String codePorteur, boolean citeScolaireBln) {
        return getEtablissementDtoListParUtilisateurId(utilisateurId, typeUtilisateurStr, codePorteur);
    }

    public List<FiliereDto> getFiliereDtoLstParEtablissementId(List<Long> etablissementIdList) {
        return getFiliereDtoLstParEtablissementId(null, etablissementIdList, null, null);
    }

    /**
     * Levels of the schooling groups of the establishments, of the profile when one is given.
     */
    public List<FiliereDto> getFiliereDtoLstParEtablissementId(Long utilisateurId, List<Long> etablissementIdList,
                                                               ProfilEnum profilEnum, String codePorteur) {
        Set<String> niveaux = new LinkedHashSet<String>();
        for (String[] groupe : lignes("GROUPE")) {
            if (!groupe[7].isEmpty() && etablissementIdList.contains(Long.valueOf(groupe[3]))
                && (profilEnum == null || profilEnum.getProfilStr().equals(groupe[6]))) {
                niveaux.add(groupe[7]);
            }
        }
        List<FiliereDto> filiereDtoList = new ArrayList<FiliereDto>();
        for (String niveau : niveaux) {
            FiliereDto filiereDto = new FiliereDto();
            filiereDto.setLibelle(niveau);
            filiereDtoList.add(filiereDto);
        }
        return filiereDtoList;
    }

    public List<FonctionDto> getFonctionDtoListVisibleParPersonneIdEtablissementIdList(Long personneId, List<Long> etablissementIdList,
                                                                                      String codePorteur) {
        return getFonctionDtoListParEtablissementsIdListUtilisateurId(personneId, etablissementIdList);
    }

    public List<FonctionDto> getFonctionDtoListParEtablissementsIdListUtilisateurId(Long utilisateurId, List<Long> etablissementIdList) {
        Map<String, FonctionDto> fonctions = new LinkedHashMap<String, FonctionDto>();
        for (String[] fonction : lignes("FONCTION")) {
            if (etablissementIdList.contains(Long.valueOf(fonction[1])) && !fonctions.containsKey(fonction[2])) {
                FonctionDto fonctionDto = new FonctionDto();
                fonctionDto.setLibelleCourt(fonction[2]);
                fonctionDto.setLibelleLong(fonction[3]);
                fonctions.put(fonction[2], fonctionDto);
            }
        }
        return new ArrayList<FonctionDto>(fonctions.values());
    }

    public boolean isPersonnelDeDirection(Long utilisateurId, List<Long> etablissementIdList, String codePorteur) {
        return aRoleDansUnDe(utilisateurId, "DIR", etablissementIdList);
    }

    public boolean isPersonnelCollectivite(Long utilisateurId, List<Long> etablissementIdList, String codePorteur) {
        return aRoleDansUnDe(utilisateurId, "COL", etablissementIdList);
    }

    private boolean aRoleDansUnDe(Long utilisateurId, String role, List<Long> etablissementIdList) {
        String[] personne = ligne("PERSONNE", utilisateurId);
        if (personne != null) {
            for (Long etablissementId : etablissementsOu(personne, role)) {
                if (etablissementIdList.contains(etablissementId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public int countGroupePortailDtoParCritere(CriteresPortailRechercheDroitDto criteres) {
        return groupesParCritere(criteres).size();
    }

    public List<GroupePortailDto> rechercheGroupePortailDtoParCritere(CriteresPortailRechercheDroitDto criteres) {
        return limite(groupesParCritere(criteres), criteres.getNbResultatLimite());
    }

    /**
     * Groups of the establishments, of the type, whose title or description holds the keyword;
     * for schooling groups also of the profiles and levels, and staff groups of the functions.
     */
    private List<GroupePortailDto> groupesParCritere(CriteresPortailRechercheDroitDto criteres) {
        List<GroupePortailDto> groupeList = new ArrayList<GroupePortailDto>();
        for (String[] groupe : lignes("GROUPE")) {
            boolean scolarite = GROUPE_SCOLARITE.equals(groupe[2]);
            String type = criteres.getTypeDeGroupeRecherche();
            if ((criteres.getEtablissementIdList() != null && !criteres.getEtablissementIdList().contains(Long.valueOf(groupe[3])))
                || ("GROUPE_SCOLARITE".equals(type) && !scolarite) || ("GROUPE_ENT".equals(type) && !"GROUPE_ENT".equals(groupe[2]))
                || !contientMotClef(criteres.getMotClef(), groupe[4], groupe[5])) {
                continue;
            }
            if (scolarite && !groupe[6].isEmpty()
                && (!contientProfil(criteres.getProfilEnumCibleList(), groupe[6])
                    || !vide(criteres.getFiliereList()) && !criteres.getFiliereList().contains(groupe[7])
                    || !vide(criteres.getFonctionList()) && ProfilEnum.PROFIL_PERSONNEL.getProfilStr().equals(groupe[6])
                       && !criteres.getFonctionList().contains(groupe[8]))) {
                continue;
            }
            groupeList.add(groupePortailDto(groupe));
        }
        return groupeList;
    }

    private static boolean vide(List<?> liste) {
        return liste == null || liste.isEmpty();
    }

    private static boolean contientProfil(List<ProfilEnum> profilEnumList, String profilStr) {
        return vide(profilEnumList) || profilEnumList.contains(ProfilEnum.getProfilEnumByProfilStr(profilStr));
    }

    private static boolean contientMotClef(String motClef, String... textes) {
        if (StringUtils.isBlank(motClef)) {
            return true;
        }
        for (String texte : textes) {
            if (texte.toUpperCase().contains(motClef.trim().toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> limite(List<T> liste, long nbResultatLimite) {
        return nbResultatLimite > 0 && liste.size() > nbResultatLimite ? liste.subList(0, (int) nbResultatLimite) : liste;
    }

    /**
     * Directory search (annuaire) or search in the requester's address book lists (carnet, in one
     * list when dossierId is set), then filtered like the groups.
     */
    public List<UtilisateurDto> rechercheUtilisateurPortailDtoParCritere(CriteresPortailRechercheDroitDto criteres) {
        Set<String> candidats = null;
        if ("carnet".equals(criteres.getTypeRechercheStr())) {
            candidats = new LinkedHashSet<String>();
            for (ListeDiffusionDto listeDiffusionDto : getListeDiffusionDtoAvecUtilisateurListe(criteres.getUtilisateurId(),
                                                                                                criteres.getCodePorteurProjetStr(),
                                                                                                criteres.getDossierId())) {
                for (RelListeDiffusionUtilisateurDto rel : listeDiffusionDto.getRelListeDiffusionUtilisateurDtoList()) {
                    candidats.add(String.valueOf(rel.getUtilisateurId()));
                }
            }
        }
        List<UtilisateurDto> utilisateurDtoList = new ArrayList<UtilisateurDto>();
        for (String[] personne : lignes("PERSONNE")) {
            if ((candidats != null && !candidats.contains(personne[1]))
                || (criteres.getCodePorteurProjetStr() != null && !criteres.getCodePorteurProjetStr().equals(personne[6]))
                || !contientMotClef(criteres.getMotClef(), personne[3] + " " + personne[4])) {
                continue;
            }
            boolean retenu = false;
            for (String role : liste(personne[7])) {
                String profilStr = role.split("@")[0];
                retenu |= ProfilEnum.getProfilEnumByProfilStr(profilStr) != null
                          && (criteres.getEtablissementIdList() == null
                              || criteres.getEtablissementIdList().contains(Long.valueOf(role.split("@")[1])))
                          && contientProfil(criteres.getProfilEnumCibleList(), profilStr);
            }
            if (retenu && !vide(criteres.getFiliereList())) {
                retenu = membreDUnGroupeOu(personne, 7, criteres.getFiliereList());
            }
            if (retenu && !vide(criteres.getFonctionList()) && etablissementsOu(personne, ProfilEnum.PROFIL_PERSONNEL.getProfilStr()).size() > 0) {
                retenu = membreDUnGroupeOu(personne, 8, criteres.getFonctionList());
            }
            if (retenu) {
                utilisateurDtoList.add(utilisateurDto(personne));
            }
        }
        return limite(utilisateurDtoList, criteres.getNbResultatLimite());
    }

    private boolean membreDUnGroupeOu(String[] personne, int champ, List<String> valeurs) {
        for (String groupeId : liste(personne[8])) {
            if (valeurs.contains(ligne("GROUPE", Long.valueOf(groupeId))[champ])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Administrators may target every profile; others the profiles found in the establishments,
     * among the persons for a user search, among the schooling groups for a group search.
     */
    public List<ProfilEnum> getProfilCibleLst(boolean adminBln, Long utilisateurId, List<Long> etablissementIdList,
                                              boolean rechercheUtilisateurBln, String codePorteur) {
        if (adminBln) {
            return new ArrayList<ProfilEnum>(Arrays.asList(ProfilEnum.values()));
        }
        Set<String> profils = new LinkedHashSet<String>();
        if (rechercheUtilisateurBln) {
            for (String[] personne : lignes("PERSONNE")) {
                for (String role : liste(personne[7])) {
                    if (etablissementIdList.contains(Long.valueOf(role.split("@")[1]))) {
                        profils.add(role.split("@")[0]);
                    }
                }
            }
        } else {
            for (String[] groupe : lignes("GROUPE")) {
                if (etablissementIdList.contains(Long.valueOf(groupe[3]))) {
                    profils.add(groupe[6]);
                }
            }
        }
        List<ProfilEnum> profilEnumList = new ArrayList<ProfilEnum>();
        for (ProfilEnum profilEnum : ProfilEnum.values()) {
            if (profils.contains(profilEnum.getProfilStr())) {
                profilEnumList.add(profilEnum);
            }
        }
        return profilEnumList;
    }

    public List<GroupePortailDto> getGroupeScolariteProfilParEtablissementId(Long etablissementId) {
        List<GroupePortailDto> groupeList = new ArrayList<GroupePortailDto>();
        for (String[] groupe : lignes("GROUPE")) {
            if (GROUPE_SCOLARITE.equals(groupe[2]) && !groupe[6].isEmpty() && groupe[3].equals(String.valueOf(etablissementId))) {
                groupeList.add(groupePortailDto(groupe));
            }
        }
        return groupeList;
    }

    public List<GroupePortailDto> getGroupePortailDtoListParIdList(List<Long> groupeIdList) {
        List<GroupePortailDto> groupeList = new ArrayList<GroupePortailDto>();
        for (Long groupeId : groupeIdList) {
            String[] groupe = ligne("GROUPE", groupeId);
            if (groupe != null) {
                groupeList.add(groupePortailDto(groupe));
            }
        }
        return groupeList;
    }

    public List<Long> getEtablissementIdListParGroupeEtOuPersonneList(List<Long> utilisateurIdList, List<Long> groupeIdList,
                                                                      String codePorteur) {
        Set<Long> etablissementIdSet = new LinkedHashSet<Long>();
        for (Long groupeId : groupeIdList) {
            String[] groupe = ligne("GROUPE", groupeId);
            if (groupe != null) {
                etablissementIdSet.add(Long.valueOf(groupe[3]));
            }
        }
        for (Long utilisateurId : utilisateurIdList) {
            String[] personne = ligne("PERSONNE", utilisateurId);
            if (personne != null) {
                etablissementIdSet.addAll(etablissementsOu(personne, null));
            }
        }
        List<Long> etablissementIdList = new ArrayList<Long>();
        for (Long etablissementId : etablissementIdSet) {
            if (estDuPorteur(etablissementId, codePorteur)) {
                etablissementIdList.add(etablissementId);
            }
        }
        return etablissementIdList;
    }

    /**
     * Schooling groups change each school year, so their rights go to history.
     */
    public boolean isGroupeAHistoriserPendantBasculeAnnee(GroupePortailDto groupePortailDto) {
        return GROUPE_SCOLARITE.equals(groupePortailDto.getTypeGroupe());
    }

    // *** GestionnaireServicePortailBusiness, AccesGestionServicePortailBusiness *** //

    public boolean isGestionnaireService(Long utilisateurId, List<Long> etablissementIdList, String webAppStr, String codePorteur,
                                         String typeUtilisateurStr) {
        for (Long etablissementId : etablissementIdList) {
            String[] service = service(etablissementId, serviceDeAppli(webAppStr));
            if (service != null && liste(service[5]).contains(String.valueOf(utilisateurId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the user holds, in some establishment, a profile that the service is open to.
     */
    public boolean isAutoriseAccesService(NomAppliEnum nomAppliEnum, Long utilisateurId, String typeUtilisateurStr, String codePorteur) {
        String[] personne = ligne("PERSONNE", utilisateurId);
        if (personne != null) {
            for (String role : liste(personne[7])) {
                String[] service = service(Long.valueOf(role.split("@")[1]), nomAppliEnum.getServiceStr());
                if (service != null && liste(service[4]).contains(role.split("@")[0])) {
                    return true;
                }
            }
        }
        return false;
    }

    public Long getCreateurParDefautIdParEtablissementEtService(Long etablissementId, NomAppliEnum nomAppliEnum) {
        String[] service = service(etablissementId, nomAppliEnum.getServiceStr());
        return service == null ? null : id(service[3]);
    }

    public AccesGestionServiceDto getParametragePourService(Long etablissementId, Long serviceId) {
        for (ServiceEnum serviceEnum : ServiceEnum.values()) {
            String[] service = service(etablissementId, serviceEnum.name());
            if (serviceEnum.getServiceId().equals(serviceId) && service != null) {
                List<String> profils = liste(service[4]);
                AccesGestionServiceDto accesGestionServiceDto = new AccesGestionServiceDto();
                accesGestionServiceDto.setEleveGestionBln(profils.contains(ProfilEnum.PROFIL_ELEVE.getProfilStr()));
                accesGestionServiceDto.setEnseignantGestionBln(profils.contains(ProfilEnum.PROFIL_ENSEIGNANT.getProfilStr()));
                accesGestionServiceDto.setAutreGestionBln(profils.contains(ProfilEnum.PROFIL_INVITE.getProfilStr()));
                accesGestionServiceDto.setParentGestionBln(profils.contains(ProfilEnum.PROFIL_PARENT.getProfilStr()));
                accesGestionServiceDto.setPersonnelGestionBln(profils.contains(ProfilEnum.PROFIL_PERSONNEL.getProfilStr()));
                return accesGestionServiceDto;
            }
        }
        return null;
    }

    // *** PagePubliquePortailBusiness *** //

    public List<Long> getListEtablissementPagePubliqueParPersonne(Long personneId) {
        String[] personne = ligne("PERSONNE", personneId);
        return personne == null ? new ArrayList<Long>() : etablissementsOu(personne, "PP");
    }

    public boolean isServiceActivePagePubliquePourEtablissement(Long etablissementId, ServiceEnum serviceEnum) {
        String[] etablissement = ligne("ETABLISSEMENT", etablissementId);
        return etablissement != null && liste(etablissement[4]).contains(serviceEnum.name());
    }

    // *** PersonnePortailBusiness, AnnuaireUtilPortailBusiness *** //

    public List<PersonneDto> getPersonneDtoList(List<Long> personneIdList, String codePorteur) {
        List<PersonneDto> personneDtoList = new ArrayList<PersonneDto>();
        for (Long personneId : personneIdList) {
            PersonneDto personneDto = getPersonneDto(personneId, codePorteur);
            if (personneDto != null) {
                personneDtoList.add(personneDto);
            }
        }
        return personneDtoList;
    }

    public PersonneDto getPersonneDto(Long personneId, String codePorteur) {
        String[] personne = ligne("PERSONNE", personneId);
        return personne == null || (codePorteur != null && !codePorteur.equals(personne[6])) ? null : personneDto(personne);
    }

    public boolean isAdministrateurLocal(Long personneId, String codePorteur) {
        String[] personne = ligne("PERSONNE", personneId);
        return personne != null && (codePorteur == null || codePorteur.equals(personne[6]))
               && !etablissementsOu(personne, "AL").isEmpty();
    }

    public PersonneSupprimeeDto getPersonneSupprimeeFromId(Long personneId) {
        String[] supprimee = ligne("SUPPRIMEE", personneId);
        if (supprimee == null) {
            return null;
        }
        PersonneSupprimeeDto personneSupprimeeDto = new PersonneSupprimeeDto();
        personneSupprimeeDto.setEtablissementRattachDto(getEtablissementDto(Long.valueOf(supprimee[2])));
        return personneSupprimeeDto;
    }

    /**
     * Persons deleted from the directory since the application's last run.
     */
    public synchronized List<Long> getPersonneIdListASupprimerPhy(String nomAppli) {
        LocalDate dernierPassage = dateDeleteParAppli.get(nomAppli);
        List<Long> personneIdList = new ArrayList<Long>();
        for (String[] supprimee : lignes("SUPPRIMEE")) {
            if (dernierPassage == null || LocalDate.parse(supprimee[3]).isAfter(dernierPassage)) {
                personneIdList.add(Long.valueOf(supprimee[1]));
            }
        }
        return personneIdList;
    }

    public synchronized void updateDateDelete(String nomAppli) {
        dateDeleteParAppli.put(nomAppli, LocalDate.now());
    }

    // *** CarnetAdressesPortailBusiness *** //

    /**
     * The user's address book lists, or only the list dossierId when it is set.
     */
    public List<ListeDiffusionDto> getListeDiffusionDtoAvecUtilisateurListe(Long utilisateurId, String codePorteur, Long dossierId) {
        List<ListeDiffusionDto> listeDiffusionDtoList = new ArrayList<ListeDiffusionDto>();
        for (String[] liste : lignes("LISTE")) {
            if (liste[2].equals(String.valueOf(utilisateurId)) && (dossierId == null || liste[1].equals(String.valueOf(dossierId)))) {
                ListeDiffusionDto listeDiffusionDto = new ListeDiffusionDto();
                listeDiffusionDto.setListeId(Long.valueOf(liste[1]));
                listeDiffusionDto.setLibelleStr(liste[3]);
                List<RelListeDiffusionUtilisateurDto> membres = new ArrayList<RelListeDiffusionUtilisateurDto>();
                for (String membre : liste(liste[4])) {
                    RelListeDiffusionUtilisateurDto rel = new RelListeDiffusionUtilisateurDto();
                    rel.setUtilisateurId(Long.valueOf(membre));
                    membres.add(rel);
                }
                listeDiffusionDto.setRelListeDiffusionUtilisateurDtoList(membres);
                listeDiffusionDtoList.add(listeDiffusionDto);
            }
        }
        return listeDiffusionDtoList;
    }

    // *** IndexePortailBusiness *** //

    public synchronized boolean reindexeDroitsParIdPorteurDroits(String documentId, List<Long> etablissementIdList,
                                                                 List<Long> groupeIdList, List<Long> utilisateurIdList) {
        index.put(documentId, Arrays.asList(etablissementIdList, groupeIdList, utilisateurIdList));
        return true;
    }

    public boolean reindexeDroitsElementParId(String documentId, List<Long> etablissementIdList, List<Long> utilisateurIdList,
                                              List<Long> groupeIdList) {
        return reindexeDroitsParIdPorteurDroits(documentId, etablissementIdList, groupeIdList, utilisateurIdList);
    }
}

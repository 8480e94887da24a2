/*
 * Envelope for response data that extends HotwireBaseResponse and has one field per kind of
 * payload: user and account info, invitation code, terms and privacy text, FAQ and article
 * content, manager details, packages, channels, rules, contact subjects, Tve entries and customer
 * number. Nothing is filled by default, so any part a response lacks reads as null, and callers
 * check for null before use.
 */
package com.cyvafen.fision.responseModels;

public class DataResponse extends HotwireBaseResponse {
    /**
     * Several fields share their type's name (InvitationCode, Article, Rules, Languages, Tve). In
     * an expression inside this class that name means the field, while in a declaration it still
     * means the type.
     */
    private InvitationCode InvitationCode;

    /**
     * If this is parsed by Gson with default naming, the capitalised field names are the JSON keys
     * as written; renaming a field, even just to change its case, leaves that part null.
     */
    private String Phone;

    private String Email;

    private UserResponse User;

    private String TOS;

    private String PP;

    private ServiceAccountInfoResponse Service;

    private UserAccountResponse UserAccount;

    private AccountStatusResponse AccountStatus;

    private Languages[] Languages;

    private ProfilePicUpdateResponse Profile;

    private FaqTopicListItemResponse[] Faq;

    private Article Article;

    private AccountManager Manager;

    /**
     * packages, channels and manager_contact are the only lower-case field names here; keep each
     * name exactly as it stands.
     */
    private Packages[] packages;

    private Channels[] channels;

    private Rules Rules;

    private ContactUsSubjectList[] manager_contact;

    private Tve[] Tve;

    private CustomerNumberResponse Customer_number;

    public Tve[] getTve() {
        return Tve;
    }

    /**
     * Setters here assign the field directly without copying, so arrays passed in stay shared with
     * the caller.
     */
    public void setTve(Tve[] tve) {
        Tve = tve;
    }

    public Packages[] getPackages() {
        return packages;
    }

    public Rules getRules() {
        return Rules;
    }

    public void setRules(Rules rules) {
        Rules = rules;
    }

    public void setPackages(Packages[] packages) {
        this.packages = packages;
    }

    public Channels[] getChannels() {
        return channels;
    }

    public void setChannels(Channels[] channels) {
        this.channels = channels;
    }

    public ContactUsSubjectList[] getManager_contact() {
        return manager_contact;
    }

    public void setManager_contact(ContactUsSubjectList[] manager_contact) {
        this.manager_contact = manager_contact;
    }

    public AccountManager getManager() {
        return Manager;
    }

    public void setManager(AccountManager manager) {
        Manager = manager;
    }

    public Article getArticle() {
        return Article;
    }

    public void setArticle(Article article) {
        Article = article;
    }

    public FaqTopicListItemResponse[] getFaq() {
        return Faq;
    }

    public void setFaq(FaqTopicListItemResponse[] faq) {
        Faq = faq;
    }

    public ProfilePicUpdateResponse getProfile() {
        return Profile;
    }

    public void setProfile(ProfilePicUpdateResponse profile) {
        Profile = profile;
    }

    public Languages[] getLanguages() {
        return Languages;
    }

    public void setLanguages(Languages[] languages) {
        Languages = languages;
    }

    public UserAccountResponse getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(UserAccountResponse userAccount) {
        UserAccount = userAccount;
    }

    public ServiceAccountInfoResponse getService() {
        return Service;
    }

    public void setService(ServiceAccountInfoResponse service) {
        Service = service;
    }

    public String getTOS() {
        return TOS;
    }

    public void setTOS(String TOS) {
        this.TOS = TOS;
    }

    public String getPP() {
        return PP;
    }

    public void setPP(String PP) {
        this.PP = PP;
    }

    /**
     * Named UserResponse but backed by the field User; field-based parsing such as Gson's goes by
     * the field name.
     */
    public UserResponse getUserResponse() {
        return User;
    }

    public void setUserResponse(UserResponse userResponse) {
        this.User = userResponse;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public InvitationCode getInvitationCode() {
        return InvitationCode;
    }

    public void setInvitationCode(InvitationCode invitationCode) {
        this.InvitationCode = invitationCode;
    }

    public AccountStatusResponse getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(AccountStatusResponse accountStatus) {
        this.AccountStatus = accountStatus;
    }

    public CustomerNumberResponse getCustomer_number() {
        return Customer_number;
    }

    public void setCustomer_number(CustomerNumberResponse customer_number) {
        Customer_number = customer_number;
    }

    /**
     * Shows only InvitationCode, so logging this object reveals nothing about its other parts.
     */
    @Override
    public String toString() {
        return "ClassPojo [InvitationCode = " + InvitationCode + "]";
    }
}

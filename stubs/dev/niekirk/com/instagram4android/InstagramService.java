// Stand-in for the instagram4android client and Instagram's service, which cannot be had here.
package dev.niekirk.com.instagram4android;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.niekirk.com.instagram4android.requests.payload.InstagramUserSummary;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The service's state: the JSON file named by the system property instagram.data (the sample
 * stubs/instagram.json by default). It is read anew for each request and written back when a
 * request changes it, so an edit to the file shows at the next refresh.
 */
public class InstagramService {
    public static final int PAGE_SIZE = 3;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public List<Account> accounts = new ArrayList<>();

    public static class Account {
        public long pk;
        public String username;
        public String password;
        public String profile_pic_url;
        public int media_count;
        public List<Long> following = new ArrayList<>();
        public List<Item> feed = new ArrayList<>();
    }

    public static class Item {
        public int view_count;
        public List<Long> likers = new ArrayList<>();
    }

    private static Path file() {
        return Paths.get(System.getProperty("instagram.data", "stubs/instagram.json"));
    }

    public static InstagramService read() throws IOException {
        try (Reader reader = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, InstagramService.class);
        }
    }

    public void write() throws IOException {
        try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(this, writer);
        }
    }

    public Account find(String username) {
        for (Account account : accounts)
            if (account.username.equals(username))
                return account;
        return null;
    }

    public Account find(long pk) throws IOException {
        for (Account account : accounts)
            if (account.pk == pk)
                return account;
        throw new IOException("No user with pk " + pk);
    }

    public List<InstagramUserSummary> summaries(List<Long> pks) throws IOException {
        List<InstagramUserSummary> users = new ArrayList<>();
        for (long pk : pks) {
            Account account = find(pk);
            users.add(new InstagramUserSummary(account.pk, account.username, account.profile_pic_url));
        }
        return users;
    }

    /**
     * The accounts that follow pk, in the file's order.
     */
    public List<Long> followers(long pk) throws IOException {
        find(pk);
        List<Long> pks = new ArrayList<>();
        for (Account account : accounts)
            if (account.following.contains(pk))
                pks.add(account.pk);
        return pks;
    }

    /**
     * The page of all that starts at maxId (an index; null for the first page).
     */
    public static <T> List<T> page(List<T> all, String maxId) {
        int from = maxId == null ? 0 : Integer.parseInt(maxId);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    /**
     * The maxId of the page after the one at maxId, or null when that was the last.
     */
    public static String nextMaxId(int size, String maxId) {
        int next = (maxId == null ? 0 : Integer.parseInt(maxId)) + PAGE_SIZE;
        return next < size ? String.valueOf(next) : null;
    }
}

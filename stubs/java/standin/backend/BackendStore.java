/*
 * Stand-in for the app's backend (the real service cannot be had): the in-memory store of the
 * local stand-in server. It is seeded from /standin/backend-data.json and every call reads or
 * changes it: RSA login, SMS codes, password reset, prescription review, signature upload,
 * consultations (with their cards in the RongCloud stand-in's groups), common words, welcome
 * message and evaluations.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.rong.standin.RongCloudServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

final class BackendStore {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter CHART_DAY = DateTimeFormatter.ofPattern("MM-dd");
    /** Statuses of a prescription that passed review: to dispense, to collect, received, refunding, refunded, to send. */
    private static final Set<String> PASSED = Set.of("3", "4", "5", "8", "9", "10");
    private static final String[] DETAIL_STRINGS = {
            "added", "cnMedicineCount", "cnMedicinePrice", "communityDoctorPhone", "communityPharmacyDosageId",
            "communityPharmacyDosageName", "communityPharmacyId", "communityPharmacyName", "completeTime",
            "customerTakeCode", "decoctionAmount", "decoctionCount", "decoctionPrice", "deliveryAmount", "deliveryTime",
            "dispenseTime", "doctorServiceAmount", "doctorSign", "guid", "hospitalDepartmentId", "isDecoct",
            "logisticsType", "medicineAmount", "medicineDesc", "payTime", "prescriptionAmount", "prescriptionFrom",
            "prescriptionMedType", "prescriptionNo", "prescriptionPaymentType", "prescriptionStatus", "receiveTime",
            "reviewDoctorId", "reviewDoctorName", "reviewTime", "sendTime", "showMedicineType", "trackNumber", "useType"};
    private static final String[] HOSPITAL_FIELDS = {
            "address", "businessEndHour", "businessStartHour", "cityName", "communityHospitalCode",
            "communityHospitalName", "contactPhone", "countyName", "deptIntroduction", "guid", "hospitalDesc",
            "hospitalGrade", "hospitalLabel", "latitude", "logoUrl", "longitude", "provinceName", "registeredEndHour",
            "registeredStartHour", "servicePhone"};

    /** A logged-in pharmacist: the bearer token, who it is and the hospital chosen at login. */
    static final class Session {
        final String token;
        final String userId;
        final String hospital;

        Session(String token, String userId, String hospital) {
            this.token = token;
            this.userId = userId;
            this.hospital = hospital;
        }
    }

    private final String host;
    private final SecureRandom random = new SecureRandom();
    private final KeyPair rsa;
    private final String systemUserId;
    private final int consultServiceMinutes;
    private JsonObject appVersion;
    private final JsonObject platformConfig;
    private final Map<String, JsonObject> hospitals = new LinkedHashMap<>();
    private final Map<String, JsonObject> pharmacists = new LinkedHashMap<>();
    private final Map<String, JsonObject> doctors = new LinkedHashMap<>();
    private final Map<String, JsonObject> patients = new LinkedHashMap<>();
    private final Map<String, JsonArray> dicts = new LinkedHashMap<>();
    private final Map<String, JsonObject> prescriptions = new LinkedHashMap<>();
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();
    private final Map<String, JsonObject> modelRecords = new LinkedHashMap<>();
    private final Map<String, JsonObject> consultations = new LinkedHashMap<>();
    private final Map<String, Long> consultDeadlines = new HashMap<>();
    private final List<JsonObject> evaluations = new ArrayList<>();
    private final List<JsonObject> commonWords = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, byte[]> signatures = new HashMap<>();
    private final List<String> cancellations = new ArrayList<>();
    private int sequence = 1;

    BackendStore(String host) throws IOException {
        this.host = host;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            rsa = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject data = load(host);
        systemUserId = data.get("systemUserId").getAsString();
        consultServiceMinutes = data.get("consultServiceMinutes").getAsInt();
        appVersion = data.getAsJsonObject("appVersion");
        platformConfig = data.getAsJsonObject("platformConfig");
        for (JsonElement e : data.getAsJsonArray("hospitals")) put(hospitals, e, "communityHospitalCode");
        for (JsonElement e : data.getAsJsonArray("pharmacists")) put(pharmacists, e, "userId");
        for (JsonElement e : data.getAsJsonArray("doctors")) put(doctors, e, "doctorId");
        for (JsonElement e : data.getAsJsonArray("patients")) put(patients, e, "patientId");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("dicts").entrySet()) {
            dicts.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (JsonElement e : data.getAsJsonArray("prescriptions")) put(prescriptions, e, "guid");
        for (JsonElement e : data.getAsJsonArray("templates")) put(templates, e, "guid");
        for (JsonElement e : data.getAsJsonArray("modelRecords")) put(modelRecords, e, "guid");
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("consultations")) {
            JsonObject c = e.getAsJsonObject();
            consultations.put(str(c, "guid"), c);
            String status = str(c, "consultStatus");
            if (status.equals("1") || status.equals("3")) {
                consultDeadlines.put(str(c, "guid"), now + c.get("remainingMinutes").getAsLong() * 60_000L);
            }
        }
        for (JsonElement e : data.getAsJsonArray("evaluations")) evaluations.add(e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("commonWords")) commonWords.add(e.getAsJsonObject());
    }

    /** Reads the data file, putting this server's address and today's dates in place of ${host} and ${day-N}. */
    private static JsonObject load(String host) throws IOException {
        String text;
        try (InputStream in = BackendStore.class.getResourceAsStream("/standin/backend-data.json")) {
            if (in == null) throw new IOException("/standin/backend-data.json is not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        text = text.replace("${host}", host);
        Matcher m = Pattern.compile("\\$\\{day(?:-(\\d+))?\\}").matcher(text);
        StringBuilder sb = new StringBuilder();
        LocalDate today = LocalDate.now();
        while (m.find()) {
            long back = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            m.appendReplacement(sb, today.minusDays(back).toString());
        }
        m.appendTail(sb);
        return JsonParser.parseString(sb.toString()).getAsJsonObject();
    }

    private static void put(Map<String, JsonObject> map, JsonElement e, String key) {
        JsonObject o = e.getAsJsonObject();
        map.put(o.get(key).getAsString(), o);
    }

    // ------------------------------------------------------------------ IM side

    /**
     * Creates the group of every consultation in the RongCloud stand-in and sends its seeded messages, stamped
     * with the consultation's createTime (one still to come today is stamped now).
     */
    void seedIm() {
        long now = System.currentTimeMillis();
        for (JsonObject c : consultations.values()) {
            JsonObject patient = patients.get(str(c, "patientId"));
            JsonObject pharmacist = pharmacists.get(str(c, "pharmacistId"));
            RongCloudServer.createGroup(str(c, "rcloudGroupId"),
                    List.of(str(pharmacist, "rcloudUserId"), str(patient, "rcloudUserId")));
            long createTime = LocalDateTime.parse(str(c, "createTime"), TIME).atZone(ZoneId.systemDefault())
                    .toInstant().toEpochMilli();
            long sentTime = Math.min(now, createTime);
            for (JsonElement e : c.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject content = new JsonObject();
                for (Map.Entry<String, JsonElement> f : m.getAsJsonObject("content").entrySet()) {
                    JsonElement v = f.getValue();
                    // desc (an inquiry form) and payload (a prescription) travel as JSON text
                    content.add(f.getKey(), v.isJsonPrimitive() || f.getKey().equals("user") ? v : new JsonPrimitive(v.toString()));
                }
                send(c, str(m, "from"), str(m, "objectName"), content, sentTime);
            }
        }
    }

    private void send(JsonObject consult, String from, String objectName, JsonObject content) {
        send(consult, from, objectName, content, System.currentTimeMillis());
    }

    private void send(JsonObject consult, String from, String objectName, JsonObject content, long sentTime) {
        String sender;
        if (from.equals("patient")) {
            sender = str(patients.get(str(consult, "patientId")), "rcloudUserId");
        } else if (from.equals("pharmacist")) {
            sender = str(pharmacists.get(str(consult, "pharmacistId")), "rcloudUserId");
        } else {
            sender = systemUserId;
        }
        RongCloudServer.sendGroupMessage(sender, str(consult, "rcloudGroupId"), objectName, content.toString(), sentTime);
    }

    private void sendLifeCycle(JsonObject consult, String status, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("status", status);
        content.addProperty("content", text);
        send(consult, "system", "QMConsult:OrderLifeCycle", content);
    }

    // ------------------------------------------------------------------ sessions and login

    Session session(String authorization) {
        if (authorization == null) return null;
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        return sessions.get(token);
    }

    void expireTokens() {
        sessions.clear();
    }

    String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    private String decrypt(String base64) {
        try {
            byte[] cipherBytes;
            try {
                cipherBytes = Base64.getMimeDecoder().decode(base64.trim());
            } catch (IllegalArgumentException e) {
                cipherBytes = Base64.getUrlDecoder().decode(base64.trim());
            }
            int block = (((RSAPublicKey) rsa.getPublic()).getModulus().bitLength() + 7) / 8;
            if (cipherBytes.length == 0 || cipherBytes.length % block != 0) throw new Request.Refusal("密码解密失败");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            StringBuilder plain = new StringBuilder();
            for (int i = 0; i < cipherBytes.length; i += block) {
                plain.append(new String(cipher.doFinal(Arrays.copyOfRange(cipherBytes, i, i + block)), StandardCharsets.UTF_8));
            }
            return plain.toString();
        } catch (Request.Refusal e) {
            throw e;
        } catch (Exception e) {
            throw new Request.Refusal("密码解密失败");
        }
    }

    private JsonObject pharmacistByPhone(String phone) {
        for (JsonObject p : pharmacists.values()) {
            if (str(p, "phone").equals(phone)) return p;
        }
        return null;
    }

    private static boolean hasHospital(JsonObject pharmacist, String code) {
        for (JsonElement h : pharmacist.getAsJsonArray("hospitals")) {
            if (h.getAsString().equals(code)) return true;
        }
        return false;
    }

    JsonElement login(Request r) {
        String phone = r.required("phone", "请输入手机号");
        String type = r.param("type", "");
        JsonObject p = pharmacistByPhone(phone);
        if (p == null) throw new Request.Refusal("该手机号未注册");
        if (type.equals("1")) {
            String password = decrypt(r.required("password", "请输入密码"));
            if (!password.equals(str(p, "password"))) throw new Request.Refusal("账号或密码错误");
        } else if (type.equals("2")) {
            String code = r.required("verificationCode", "请输入验证码");
            if (!code.equals(smsCodes.get(phone + "|dlqr"))) throw new Request.Refusal("验证码错误或已失效");
            smsCodes.remove(phone + "|dlqr");
        } else {
            throw new Request.Refusal("不支持的登录方式");
        }
        String hospital = r.param("communityHospitalCode", "");
        if (!hasHospital(p, hospital)) throw new Request.Refusal("该账号不属于所选机构");
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        sessions.put(token.toString(), new Session(token.toString(), str(p, "userId"), hospital));
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token.toString());
        result.addProperty("userId", str(p, "userId"));
        result.addProperty("rcloudToken", RongCloudServer.getToken(str(p, "rcloudUserId"), str(p, "name"), str(p, "headUrl")));
        result.addProperty("rcloudUserId", str(p, "rcloudUserId"));
        result.addProperty("rcloudUserName", str(p, "name"));
        result.addProperty("rcloudPortraitUri", str(p, "headUrl"));
        return result;
    }

    JsonElement logout(Request r) {
        sessions.remove(r.session.token);
        return new JsonPrimitive("退出成功");
    }

    JsonElement sendSmsCode(Request r) {
        String phone = r.required("phone", "请输入手机号");
        String type = r.required("type", "验证码类型不能为空");
        if (pharmacistByPhone(phone) == null) throw new Request.Refusal("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("[stand-in backend] SMS " + type + " code for " + phone + ": " + code);
        return new JsonPrimitive(true);
    }

    String lastSmsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    JsonElement forgetPassword(Request r) {
        String phone = r.required("phoneNum", "请输入手机号");
        String code = r.required("vcode", "请输入验证码");
        String encrypted = r.required("newPassword", "请输入密码");
        JsonObject p = pharmacistByPhone(phone);
        if (p == null) throw new Request.Refusal("该手机号未注册");
        if (!code.equals(smsCodes.get(phone + "|xgmm"))) throw new Request.Refusal("验证码错误或已失效");
        String password = decrypt(encrypted);
        smsCodes.remove(phone + "|xgmm");
        p.addProperty("password", password);
        return new JsonPrimitive(true);
    }

    JsonElement queryByPhone(Request r) {
        JsonArray list = new JsonArray();
        JsonObject p = pharmacistByPhone(r.param("phone", ""));
        if (p == null) return list;
        for (JsonElement code : p.getAsJsonArray("hospitals")) {
            JsonObject h = hospitals.get(code.getAsString());
            JsonObject bean = new JsonObject();
            for (String f : HOSPITAL_FIELDS) bean.addProperty(f, str(h, f));
            bean.addProperty("guid", str(h, "communityHospitalCode"));
            list.add(bean);
        }
        return list;
    }

    JsonElement appVersion() {
        return appVersion.deepCopy();
    }

    void publishAppVersion(String version, int updateTips, int forceUpdate, String description) {
        appVersion.addProperty("version", version);
        appVersion.addProperty("updateTips", updateTips);
        appVersion.addProperty("forceUpdate", forceUpdate);
        appVersion.addProperty("description", description);
        appVersion.addProperty("updateTime", LocalDateTime.now().format(TIME));
        appVersion.addProperty("address", host + "/download/pharmacist-" + version + ".apk");
    }

    JsonElement platformConfig() {
        return platformConfig.deepCopy();
    }

    void setGreyMode(int bw) {
        platformConfig.addProperty("bw", bw);
    }

    JsonElement cancelAccount(Request r) {
        String reason = r.required("reason", "请选择注销原因");
        JsonObject p = pharmacists.get(r.session.userId);
        cancellations.add(str(p, "userId") + ":" + reason);
        return new JsonPrimitive(true);
    }

    List<String> cancellations() {
        return new ArrayList<>(cancellations);
    }

    // ------------------------------------------------------------------ pharmacist

    private JsonObject me(Request r) {
        return pharmacists.get(r.session.userId);
    }

    /** The hospital a call is about: its parameter when given, else the one chosen at login. */
    private String hospitalOf(Request r, String param) {
        String code = r.param(param, "");
        return code.isEmpty() ? r.session.hospital : code;
    }

    JsonElement pharmacistInfo(Request r) {
        JsonObject p = me(r);
        String code = hospitalOf(r, "hospitalCode");
        if (!hasHospital(p, code)) throw new Request.Refusal("该药师不属于此机构");
        JsonObject o = new JsonObject();
        o.addProperty("communityHospitalCode", code);
        o.addProperty("communityHospitalName", str(hospitals.get(code), "communityHospitalName"));
        o.addProperty("headUrl", str(p, "headUrl"));
        o.addProperty("hospitalJobTitle", str(p, "jobTitle"));
        o.addProperty("hospitalPharmacistName", str(p, "name"));
        o.addProperty("sex", str(p, "sex"));
        o.addProperty("esignImageUrl", str(p, "esignImageUrl"));
        o.addProperty("autoPrescriptionsStatus", p.get("autoPrescriptionsStatus").getAsInt());
        o.addProperty("qualificationCertificateCode", str(p, "qualificationCertificateCode"));
        return o;
    }

    JsonElement autoPrescriptionsStatus(Request r) {
        String status = r.param("status", "");
        if (!status.equals("0") && !status.equals("1")) throw new Request.Refusal("状态值错误");
        me(r).addProperty("autoPrescriptionsStatus", Integer.parseInt(status));
        return new JsonPrimitive(true);
    }

    int autoPrescriptionsStatus(String userId) {
        return pharmacists.get(userId).get("autoPrescriptionsStatus").getAsInt();
    }

    JsonElement servicePhone(Request r) {
        JsonObject h = hospitals.get(hospitalOf(r, "communityHospitalCode"));
        if (h == null) throw new Request.Refusal("机构不存在");
        return new JsonPrimitive(str(h, "servicePhone"));
    }

    JsonElement pharmacistCount(Request r) {
        List<JsonObject> mine = myConsultations(r);
        int replied = 0;
        int waiting = 0;
        for (JsonObject c : mine) {
            String s = str(c, "consultStatus");
            if (s.equals("3") || s.equals("4")) replied++;
            if (s.equals("1")) waiting++;
        }
        List<JsonObject> evals = myEvaluations(r.session.userId, r.session.hospital);
        int stars = 0;
        for (JsonObject e : evals) stars += e.get("star").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("consultNum", String.valueOf(mine.size()));
        o.addProperty("consultNum1", String.valueOf(waiting));
        o.addProperty("evaluateNum", String.valueOf(evals.size()));
        o.addProperty("replyNum", String.valueOf(replied));
        o.addProperty("score", evals.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", stars / (double) evals.size()));
        o.addProperty("totalNum", String.valueOf(mine.size()));
        return o;
    }

    JsonElement getSign(Request r) {
        return new JsonPrimitive(str(me(r), "esignImageUrl"));
    }

    JsonElement setSign(Request r) {
        Multipart.Part file = r.part("file");
        if (file == null) throw new Request.Refusal("请选择签名图片");
        if (file.data.length == 0) throw new Request.Refusal("签名文件为空");
        JsonObject p = me(r);
        String name = "sign-" + str(p, "userId") + "-" + (sequence++) + ".png";
        files.put(name, file.data);
        signatures.put(str(p, "userId"), file.data);
        String url = host + "/files/" + name;
        p.addProperty("esignImageUrl", url);
        return new JsonPrimitive(url);
    }

    byte[] file(String name) {
        return files.get(name);
    }

    byte[] signatureBytes(String userId) {
        return signatures.get(userId);
    }

    String esignImageUrl(String userId) {
        return str(pharmacists.get(userId), "esignImageUrl");
    }

    JsonElement addressList(Request r) {
        String code = hospitalOf(r, "hospitalCode");
        String name = r.param("name", "").trim();
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject d : doctors.values()) {
            boolean here = false;
            for (JsonElement h : d.getAsJsonArray("hospitals")) here |= h.getAsString().equals(code);
            if (!here || !str(d, "name").contains(name)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("headUrl", doctorHead(d));
            o.addProperty("hospitalDoctorName", str(d, "name"));
            o.addProperty("hospitalJobTitle", str(d, "jobTitle"));
            o.addProperty("departmentName", str(d, "department"));
            o.addProperty("sex", str(d, "sex"));
            o.addProperty("phoneNum", str(d, "phone"));
            found.add(o);
        }
        int size = positive(r.intParam("pageSize", 15));
        int index = positive(r.intParam("pageIndex", 1));
        JsonObject page = new JsonObject();
        page.add("list", slice(found, index, size));
        page.addProperty("pages", pages(found.size(), size));
        page.addProperty("total", found.size());
        return page;
    }

    // ------------------------------------------------------------------ dictionaries

    JsonElement dict(String type) {
        JsonArray out = new JsonArray();
        JsonArray entries = dicts.get(type);
        if (entries == null) return out;
        int i = 0;
        for (JsonElement e : entries) {
            JsonObject src = e.getAsJsonObject();
            i++;
            JsonObject o = new JsonObject();
            o.addProperty("createTime", str(appVersion, "createTime"));
            o.addProperty("defaultFlag", i == 1 ? "Y" : "N");
            o.addProperty("delFlag", false);
            o.addProperty("descValue", "");
            o.addProperty("dictCode", type + "_" + str(src, "dictValue"));
            o.addProperty("dictLabel", str(src, "dictLabel"));
            o.addProperty("dictType", type);
            o.addProperty("dictValue", str(src, "dictValue"));
            o.addProperty("sort", i);
            o.addProperty("status", 0);
            o.addProperty("updateTime", str(appVersion, "createTime"));
            out.add(o);
        }
        return out;
    }

    private String dictLabel(String type, String value) {
        JsonArray entries = dicts.get(type);
        if (entries != null) {
            for (JsonElement e : entries) {
                if (str(e.getAsJsonObject(), "dictValue").equals(value)) return str(e.getAsJsonObject(), "dictLabel");
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ prescriptions

    private String doctorHead(JsonObject d) {
        return host + "/img/doctor-" + str(d, "doctorId") + ".png";
    }

    private String patientHead(JsonObject p) {
        return host + "/img/patient-" + str(p, "patientId") + ".png";
    }

    private JsonObject doctorInfo(JsonObject d, String hospital) {
        JsonObject o = new JsonObject();
        o.addProperty("department", str(d, "department"));
        o.addProperty("doctorId", str(d, "doctorId"));
        o.add("goodAts", arr(d, "goodAts"));
        o.addProperty("headUrl", doctorHead(d));
        o.add("honers", arr(d, "honers"));
        o.addProperty("hospital", str(hospitals.get(hospital), "communityHospitalName"));
        o.addProperty("jobTitle", str(d, "jobTitle"));
        o.addProperty("name", str(d, "name"));
        o.addProperty("phone", str(d, "phone"));
        return o;
    }

    /** The stored review fields of a prescription, copied onto a list row or a detail. */
    private void putReview(JsonObject out, JsonObject p) {
        JsonObject review = p.getAsJsonObject("review");
        String reviewer = review == null ? "" : str(review, "reviewerId");
        out.addProperty("reviewDoctorId", reviewer);
        out.addProperty("reviewDoctorName", review == null ? "" : str(pharmacists.get(reviewer), "name"));
        out.addProperty("reviewTime", review == null ? "" : str(review, "reviewTime"));
    }

    private JsonObject listRow(JsonObject p) {
        JsonObject d = doctors.get(str(p, "doctorId"));
        JsonObject pa = patients.get(str(p, "patientId"));
        String hospital = str(p, "communityHospitalId");
        JsonObject o = new JsonObject();
        o.addProperty("communityHospitalId", hospital);
        o.addProperty("communityHospitalName", str(hospitals.get(hospital), "communityHospitalName"));
        o.addProperty("communityId", hospital);
        o.addProperty("communityInquiryId", "");
        o.addProperty("communityPharmacyDosageName", str(p, "communityPharmacyDosageName"));
        o.addProperty("communityPharmacyName", str(p, "communityPharmacyName"));
        JsonObject customer = new JsonObject();
        customer.addProperty("customerId", str(pa, "patientId"));
        customer.addProperty("name", str(pa, "name"));
        customer.addProperty("phone", str(pa, "phone"));
        o.add("customerInfo", customer);
        o.add("doctorInfo", doctorInfo(d, hospital));
        o.addProperty("guid", str(p, "guid"));
        o.addProperty("logisticsType", str(p, "logisticsType"));
        JsonObject patient = new JsonObject();
        patient.addProperty("age", str(pa, "age"));
        patient.addProperty("cardNum", str(pa, "cardNum"));
        patient.addProperty("headUrl", patientHead(pa));
        patient.addProperty("hisPatientId", str(pa, "patientId"));
        patient.addProperty("idCard", str(pa, "idCard"));
        patient.addProperty("idType", "1");
        patient.addProperty("name", str(pa, "name"));
        patient.addProperty("patientId", str(pa, "patientId"));
        patient.addProperty("phone", str(pa, "phone"));
        patient.addProperty("sex", str(pa, "sex"));
        o.add("patientInfo", patient);
        o.addProperty("prescriptionAmount", str(p, "prescriptionAmount"));
        o.addProperty("prescriptionFrom", str(p, "prescriptionFrom"));
        o.addProperty("prescriptionMedType", str(p, "prescriptionMedType"));
        o.addProperty("prescriptionNo", str(p, "prescriptionNo"));
        o.addProperty("prescriptionStatus", str(p, "prescriptionStatus"));
        putReview(o, p);
        o.remove("reviewTime");
        o.addProperty("sendTime", str(p, "sendTime"));
        o.addProperty("trackNumber", str(p, "trackNumber"));
        o.add("communityDiagnosisName", arr(p, "communityDiagnosisName"));
        o.add("symptomName", arr(p, "symptomName"));
        return o;
    }

    JsonElement prescriptionDetail(String id) {
        JsonObject p = prescriptions.get(id);
        if (p == null) throw new Request.Refusal("处方不存在");
        JsonObject d = doctors.get(str(p, "doctorId"));
        JsonObject pa = patients.get(str(p, "patientId"));
        String hospital = str(p, "communityHospitalId");
        JsonObject o = new JsonObject();
        for (String f : DETAIL_STRINGS) o.addProperty(f, str(p, f));
        o.addProperty("communityDoctorPhone", str(d, "phone"));
        o.addProperty("doctorSign", host + "/img/doctor-sign-" + str(d, "doctorId") + ".png");
        o.addProperty("hospitalDepartmentId", str(d, "department"));
        putReview(o, p);
        o.add("communityDiagnosisName", arr(p, "communityDiagnosisName"));
        o.add("communityDiagnosisId", ids("ZD", o.getAsJsonArray("communityDiagnosisName")));
        o.add("symptomName", arr(p, "symptomName"));
        o.add("symptomId", ids("ZZ", o.getAsJsonArray("symptomName")));
        o.add("doctorInfo", doctorInfo(d, hospital));
        JsonObject patient = new JsonObject();
        patient.addProperty("guid", str(pa, "patientId"));
        patient.addProperty("patientId", str(pa, "patientId"));
        patient.addProperty("openId", "");
        patient.addProperty("rcloudGroupId", "");
        patient.addProperty("name", str(pa, "name"));
        patient.addProperty("phone", str(pa, "phone"));
        patient.addProperty("idCard", str(pa, "idCard"));
        patient.addProperty("cardNum", str(pa, "cardNum"));
        patient.addProperty("createTime", str(p, "sendTime"));
        patient.addProperty("headUrl", patientHead(pa));
        patient.addProperty("sex", str(pa, "sex"));
        patient.addProperty("age", str(pa, "age"));
        patient.addProperty("hisPatientId", str(pa, "patientId"));
        patient.addProperty("channel", 1);
        patient.addProperty("patientIdType", "1");
        o.add("patientInfo", patient);
        JsonObject advice = p.has("doctorAdvice") ? p.getAsJsonObject("doctorAdvice").deepCopy() : new JsonObject();
        if (!advice.has("communityMedicalAdviceName")) advice.add("communityMedicalAdviceName", new JsonArray());
        if (!advice.has("communityMedicalTakeTimeName")) advice.add("communityMedicalTakeTimeName", new JsonArray());
        if (!advice.has("communityMedicalRemark")) advice.addProperty("communityMedicalRemark", "");
        o.add("doctorAdvice", advice);
        JsonObject delivery = p.has("deliveryInfo") ? p.getAsJsonObject("deliveryInfo").deepCopy() : new JsonObject();
        if (!delivery.has("deliveryTrackInfo")) delivery.add("deliveryTrackInfo", new JsonArray());
        o.add("deliveryInfo", delivery);
        o.add("prescriptionMedicines", arr(p, "prescriptionMedicines"));
        JsonObject review = p.getAsJsonObject("review");
        if (review != null) {
            JsonObject pr = new JsonObject();
            pr.addProperty("isApprove", str(review, "isApprove"));
            pr.addProperty("reviewAdvice", str(review, "reviewAdvice"));
            o.add("prescriptionReview", pr);
        }
        return o;
    }

    private static JsonArray ids(String prefix, JsonArray names) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < names.size(); i++) out.add(prefix + String.format("%03d", Math.abs(names.get(i).getAsString().hashCode()) % 1000));
        return out;
    }

    private static boolean statusMatches(String query, String status) {
        switch (query) {
            case "":
                return true;
            case "3":
                return PASSED.contains(status);
            default:
                return query.equals(status);
        }
    }

    /** The date filter of the list and the counts: startTime / endTime (yyyy-MM-dd) on the send date, both inclusive. */
    private static boolean inDates(Request r, JsonObject p) {
        String day = str(p, "sendTime");
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        String start = r.param("startTime", "");
        String end = r.param("endTime", "");
        if (!start.isEmpty() && day.compareTo(start.length() >= 10 ? start.substring(0, 10) : start) < 0) return false;
        return end.isEmpty() || day.compareTo(end.length() >= 10 ? end.substring(0, 10) : end) <= 0;
    }

    JsonElement prescriptionList(Request r) {
        String hospital = hospitalOf(r, "communityHospitalId");
        String status = r.param("appPrescriptionQueryStatus", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : prescriptions.values()) {
            if (str(p, "communityHospitalId").equals(hospital) && statusMatches(status, str(p, "prescriptionStatus")) && inDates(r, p)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((JsonObject p) -> str(p, "sendTime")).reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject p : found) rows.add(listRow(p));
        return page(rows, positive(r.intParam("pageNum", 1)), positive(r.intParam("pageSize", 10)));
    }

    JsonElement prescriptionCounts(Request r) {
        String hospital = hospitalOf(r, "communityHospitalId");
        int waiting = 0;
        int passed = 0;
        int rejected = 0;
        for (JsonObject p : prescriptions.values()) {
            if (!str(p, "communityHospitalId").equals(hospital) || !inDates(r, p)) continue;
            String s = str(p, "prescriptionStatus");
            if (s.equals("2")) waiting++;
            if (PASSED.contains(s)) passed++;
            if (s.equals("7")) rejected++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("reviewWaitCount", waiting);
        o.addProperty("reviewRejectCount", rejected);
        o.addProperty("reviewedCount", passed);
        return o;
    }

    JsonElement review(Request r, String id) {
        JsonObject p = prescriptions.get(id);
        if (p == null) throw new Request.Refusal("处方不存在");
        if (!str(p, "communityHospitalId").equals(r.session.hospital)) throw new Request.Refusal("无权审核其他机构的处方");
        if (!str(p, "prescriptionStatus").equals("2")) throw new Request.Refusal("该处方不是待审核状态");
        String approve = r.param("isApprove", "");
        String advice = r.param("reviewAdvice", "");
        if (!approve.equals("1") && !approve.equals("0")) throw new Request.Refusal("审核结果错误");
        if (approve.equals("0") && advice.trim().isEmpty()) throw new Request.Refusal("请输入不通过原因");
        if (str(me(r), "esignImageUrl").isEmpty()) throw new Request.Refusal("请先设置电子签名");
        JsonObject review = new JsonObject();
        review.addProperty("isApprove", approve);
        review.addProperty("reviewAdvice", advice);
        review.addProperty("reviewerId", r.session.userId);
        review.addProperty("reviewTime", LocalDateTime.now().format(TIME));
        p.add("review", review);
        p.addProperty("prescriptionStatus", approve.equals("1") ? "3" : "7");
        return new JsonPrimitive("审核成功");
    }

    String prescriptionStatus(String id) {
        JsonObject p = prescriptions.get(id);
        return p == null ? null : str(p, "prescriptionStatus");
    }

    JsonElement prescriptionChart(Request r) {
        String hospital = hospitalOf(r, "hospitalCode");
        String reviewer = r.param("communityDoctorId", "");
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(r.required("startTime", "请选择开始时间").substring(0, 10));
            end = LocalDate.parse(r.required("endTime", "请选择结束时间").substring(0, 10));
        } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
            throw new Request.Refusal("时间格式错误");
        }
        if (end.isBefore(start)) throw new Request.Refusal("请选择正确的时间");
        JsonArray pass = new JsonArray();
        JsonArray noPass = new JsonArray();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            int yes = 0;
            int no = 0;
            for (JsonObject p : prescriptions.values()) {
                JsonObject review = p.getAsJsonObject("review");
                if (review == null || !str(p, "communityHospitalId").equals(hospital)) continue;
                if (!reviewer.isEmpty() && !str(review, "reviewerId").equals(reviewer)) continue;
                if (!str(review, "reviewTime").startsWith(day.toString())) continue;
                if (str(review, "isApprove").equals("1")) yes++;
                else no++;
            }
            pass.add(chartPoint(yes, day));
            noPass.add(chartPoint(no, day));
        }
        JsonObject o = new JsonObject();
        o.add("passPrescription", pass);
        o.add("noPassPrescription", noPass);
        return o;
    }

    private static JsonObject chartPoint(int count, LocalDate day) {
        JsonObject o = new JsonObject();
        o.addProperty("count", count);
        o.addProperty("createTime", day.format(CHART_DAY));
        return o;
    }

    // ------------------------------------------------------------------ consultations

    private List<JsonObject> myConsultations(Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : consultations.values()) {
            if (str(c, "pharmacistId").equals(r.session.userId) && str(c, "hospital").equals(r.session.hospital)) out.add(c);
        }
        return out;
    }

    private JsonObject myConsult(Request r, String id) {
        JsonObject c = consultations.get(id);
        if (c == null || !str(c, "pharmacistId").equals(r.session.userId)) throw new Request.Refusal("咨询不存在");
        return c;
    }

    private JsonObject myConsultByGroup(Request r, String groupId) {
        for (JsonObject c : consultations.values()) {
            if (str(c, "rcloudGroupId").equals(groupId) && str(c, "pharmacistId").equals(r.session.userId)) return c;
        }
        return null;
    }

    private long remainingSeconds(JsonObject c) {
        Long deadline = consultDeadlines.get(str(c, "guid"));
        if (deadline == null) return 0;
        return Math.max(0, (deadline - System.currentTimeMillis()) / 1000);
    }

    private boolean evaluated(String consultId) {
        for (JsonObject e : evaluations) {
            if (str(e, "consultId").equals(consultId)) return true;
        }
        return false;
    }

    JsonElement consultList(Request r) {
        String status = r.param("consultStatus", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : myConsultations(r)) {
            if (status.isEmpty() || status.equals(str(c, "consultStatus"))) found.add(c);
        }
        found.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject c : found) {
            JsonObject pa = patients.get(str(c, "patientId"));
            JsonObject o = new JsonObject();
            o.addProperty("guid", str(c, "guid"));
            o.addProperty("consultNo", str(c, "consultNo"));
            o.addProperty("rcloudGroupId", str(c, "rcloudGroupId"));
            o.addProperty("userName", str(pa, "name"));
            o.addProperty("sex", str(pa, "sex"));
            o.addProperty("age", str(pa, "age"));
            o.addProperty("payAmount", str(c, "payAmount"));
            o.addProperty("createTime", str(c, "createTime"));
            o.addProperty("consultStatus", str(c, "consultStatus"));
            o.addProperty("inquiryContext", str(c, "inquiryContext"));
            o.addProperty("endReason", str(c, "endReason"));
            o.addProperty("isComment", evaluated(str(c, "guid")) ? "1" : "0");
            rows.add(o);
        }
        return page(rows, positive(r.intParam("pageNum", 1)), positive(r.intParam("pageSize", 15)));
    }

    JsonElement sessionList(Request r) {
        JsonArray out = new JsonArray();
        JsonElement ids = r.jsonObject().get("rcloudGroupIdList");
        if (ids == null || !ids.isJsonArray()) throw new Request.Refusal("会话列表不能为空");
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject c = myConsultByGroup(r, id.getAsString());
            if (c == null) continue;
            JsonObject pa = patients.get(str(c, "patientId"));
            JsonObject o = new JsonObject();
            o.addProperty("name", str(pa, "name"));
            o.addProperty("inquiryContext", str(c, "inquiryContext"));
            o.addProperty("sex", str(pa, "sex"));
            o.addProperty("rcloudGroupId", str(c, "rcloudGroupId"));
            o.addProperty("portraitUri", patientHead(pa));
            o.addProperty("unReadCount", 0);
            o.addProperty("rcloudUserId", str(pa, "rcloudUserId"));
            o.addProperty("consultId", str(c, "guid"));
            o.addProperty("consultStatus", str(c, "consultStatus"));
            o.addProperty("customerBindingId", str(pa, "patientId"));
            out.add(o);
        }
        return out;
    }

    JsonElement consultStatus(Request r) {
        JsonObject c = myConsultByGroup(r, r.param("rcloudGroupId", ""));
        if (c == null) throw new Request.Refusal("未找到该会话的咨询");
        JsonObject pa = patients.get(str(c, "patientId"));
        JsonObject o = new JsonObject();
        o.addProperty("customerBindingId", str(pa, "patientId"));
        o.addProperty("guid", str(c, "guid"));
        o.addProperty("age", str(pa, "age"));
        o.addProperty("sex", str(pa, "sex"));
        o.addProperty("isComment", evaluated(str(c, "guid")) ? "1" : "0");
        o.addProperty("remainingTime", String.valueOf(remainingSeconds(c)));
        o.addProperty("consultStatus", str(c, "consultStatus"));
        o.addProperty("userName", str(pa, "name"));
        return o;
    }

    JsonElement answer(Request r) {
        JsonObject c = myConsult(r, r.required("consultId", "咨询编号不能为空"));
        if (!str(c, "consultStatus").equals("1")) throw new Request.Refusal("当前咨询不是待应答状态");
        c.addProperty("consultStatus", "3");
        consultDeadlines.put(str(c, "guid"), System.currentTimeMillis() + consultServiceMinutes * 60_000L);
        sendLifeCycle(c, "2", "药师已接诊，咨询开始");
        JsonObject welcome = me(r).getAsJsonObject("welcome");
        if (welcome.get("autoSendWelcomeMsg").getAsInt() == 1 && !str(welcome, "welcomeSpeech").isEmpty()) {
            JsonObject text = new JsonObject();
            text.addProperty("content", str(welcome, "welcomeSpeech"));
            send(c, "pharmacist", "RC:TxtMsg", text);
        }
        return new JsonPrimitive(true);
    }

    JsonElement endConsult(Request r) {
        JsonObject c = myConsult(r, r.required("consultId", "咨询编号不能为空"));
        String reason = r.required("endReason", "请选择结束原因");
        requireOpen(c);
        c.addProperty("consultStatus", "4");
        c.addProperty("endReason", reason);
        c.addProperty("endReasonRep", r.param("endReasonRep", ""));
        consultDeadlines.remove(str(c, "guid"));
        String label = dictLabel("consult_end_pha", reason);
        sendLifeCycle(c, "4", label.isEmpty() ? "本次咨询已结束" : "本次咨询已结束：" + label);
        return new JsonPrimitive(true);
    }

    /** Refuses unless the consultation c is waiting for an answer ("1") or under way ("3"). */
    private static void requireOpen(JsonObject c) {
        String status = str(c, "consultStatus");
        if (!status.equals("1") && !status.equals("3")) throw new Request.Refusal("当前咨询已结束");
    }

    JsonElement urge(Request r) {
        JsonObject c = myConsult(r, r.required("consultId", "咨询编号不能为空"));
        requireOpen(c);
        c.addProperty("urgeCount", (c.has("urgeCount") ? c.get("urgeCount").getAsInt() : 0) + 1);
        return new JsonPrimitive("已提醒患者尽快回复");
    }

    JsonElement inviteEvaluation(Request r) {
        JsonObject c = myConsult(r, r.required("consultId", "咨询编号不能为空"));
        if (evaluated(str(c, "guid"))) throw new Request.Refusal("患者已评价");
        JsonObject card = new JsonObject();
        card.addProperty("title", "邀请您对本次服务进行评价");
        card.addProperty("subtitle", "去评价");
        card.addProperty("consultId", str(c, "guid"));
        send(c, "pharmacist", "QMConsult:evaluate", card);
        return new JsonPrimitive(true);
    }

    JsonElement sendBill(Request r) {
        JsonObject c = myConsult(r, r.required("consultId", "咨询编号不能为空"));
        JsonObject t = templates.get(r.required("modelId", "请选择咨询单"));
        if (t == null) throw new Request.Refusal("咨询单模板不存在");
        requireOpen(c);
        JsonArray context = new JsonArray();
        for (JsonElement q : t.getAsJsonArray("questions")) {
            JsonObject item = q.getAsJsonObject().deepCopy();
            int type = item.get("type").getAsInt();
            if (type == 2) item.add("value", new JsonArray());
            else if (type == 4) item.add("fileList", new JsonArray());
            else item.addProperty("value", "");
            context.add(item);
        }
        String now = LocalDateTime.now().format(TIME);
        JsonObject record = new JsonObject();
        record.addProperty("guid", "R" + String.format("%03d", 100 + sequence++));
        record.addProperty("templateId", str(t, "guid"));
        record.addProperty("consultId", str(c, "guid"));
        record.addProperty("status", false);
        record.addProperty("commitTime", "");
        record.addProperty("createTime", now);
        record.add("context", context);
        modelRecords.put(str(record, "guid"), record);
        JsonObject card = new JsonObject();
        card.addProperty("title", "咨询单填写");
        card.addProperty("subtitle", "查看咨询单");
        card.addProperty("consultId", str(c, "guid"));
        card.addProperty("modelRecordId", str(record, "guid"));
        send(c, "pharmacist", "QMConsult:consultBill", card);
        return new JsonPrimitive(true);
    }

    JsonElement templatesByType(Request r) {
        String type = r.param("modelType", "");
        JsonArray out = new JsonArray();
        for (JsonObject t : templates.values()) {
            if (!type.isEmpty() && !str(t, "modelType").equals(type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("communityHospitalCode", str(t, "communityHospitalCode"));
            o.addProperty("guid", str(t, "guid"));
            o.addProperty("modelFlag", str(t, "modelFlag"));
            o.addProperty("modelName", str(t, "modelName"));
            o.addProperty("modelType", str(t, "modelType"));
            out.add(o);
        }
        return out;
    }

    JsonElement modelRecord(Request r) {
        JsonObject rec = modelRecords.get(r.param("guid", ""));
        if (rec == null) throw new Request.Refusal("咨询单不存在");
        JsonObject t = templates.get(str(rec, "templateId"));
        JsonObject c = consultations.get(str(rec, "consultId"));
        JsonObject pa = patients.get(str(c, "patientId"));
        JsonObject ph = pharmacists.get(str(c, "pharmacistId"));
        JsonObject o = new JsonObject();
        o.addProperty("age", str(pa, "age"));
        o.addProperty("channel", "1");
        o.addProperty("commitTime", str(rec, "commitTime"));
        o.addProperty("communityHospitalCode", str(c, "hospital"));
        o.addProperty("context", rec.get("context").toString());
        o.addProperty("createTime", str(rec, "createTime"));
        o.addProperty("customerBindingId", str(pa, "patientId"));
        o.addProperty("customerBindingName", str(pa, "name"));
        o.addProperty("customerBindingSource", "1");
        o.addProperty("customerId", str(pa, "patientId"));
        o.addProperty("doctorId", str(ph, "userId"));
        o.addProperty("doctorName", str(ph, "name"));
        o.addProperty("guid", str(rec, "guid"));
        o.addProperty("inquiryId", str(c, "guid"));
        o.addProperty("modelName", str(t, "modelName"));
        o.addProperty("modelType", str(t, "modelType"));
        o.addProperty("remark", "");
        o.addProperty("sex", str(pa, "sex"));
        o.addProperty("status", rec.get("status").getAsBoolean());
        o.addProperty("systemModel", false);
        return o;
    }

    JsonElement cancelInquiry(Request r) {
        JsonObject c = myConsult(r, r.required("guid", "咨询编号不能为空"));
        String reason = r.required("reason", "请选择取消原因");
        if (!str(c, "consultStatus").equals("1")) throw new Request.Refusal("当前咨询不可取消");
        c.addProperty("consultStatus", "5");
        c.addProperty("cancelReason", reason);
        consultDeadlines.remove(str(c, "guid"));
        sendLifeCycle(c, "5", "咨询已取消：" + reason);
        return new JsonPrimitive(true);
    }

    JsonElement inquiryState(Request r) {
        return new JsonPrimitive(str(myConsult(r, r.param("inquiryId", "")), "consultStatus"));
    }

    JsonElement refreshImToken(Request r) {
        JsonObject p = me(r);
        if (!r.param("rcloudUserId", "").equals(str(p, "rcloudUserId"))) throw new Request.Refusal("用户不匹配");
        return new JsonPrimitive(RongCloudServer.getToken(str(p, "rcloudUserId"), str(p, "name"), str(p, "headUrl")));
    }

    JsonElement pharmacistAuth(Request r) {
        return me(r).get("auths").deepCopy();
    }

    String consultStatus(String id) {
        JsonObject c = consultations.get(id);
        return c == null ? null : str(c, "consultStatus");
    }

    // ------------------------------------------------------------------ common words, welcome message

    JsonElement commonWordsPage(Request r) {
        String type = r.param("typeCode", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject w : commonWords) {
            if (!str(w, "pharmacistId").equals(r.session.userId)) continue;
            if (!type.isEmpty() && !str(w, "typeCode").equals(type)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("content", str(w, "content"));
            o.addProperty("typeCode", str(w, "typeCode"));
            o.addProperty("guid", str(w, "guid"));
            found.add(o);
        }
        return page(found, positive(r.intParam("pageNum", 1)), positive(r.intParam("pageSize", 20)));
    }

    JsonElement saveCommonWord(Request r) {
        String content = r.required("content", "请输入内容");
        String type = r.required("typeCode", "类型为空");
        String guid = r.param("guid", "");
        if (dictLabel("commonwords_type", type).isEmpty()) throw new Request.Refusal("常用语类型不存在");
        if (guid.isEmpty()) {
            JsonObject w = new JsonObject();
            w.addProperty("guid", "W" + String.format("%03d", 100 + sequence++));
            w.addProperty("pharmacistId", r.session.userId);
            w.addProperty("typeCode", type);
            w.addProperty("content", content);
            commonWords.add(w);
            return new JsonPrimitive(str(w, "guid"));
        }
        JsonObject w = myCommonWord(r, guid);
        w.addProperty("typeCode", type);
        w.addProperty("content", content);
        return new JsonPrimitive(guid);
    }

    JsonElement deleteCommonWord(Request r) {
        commonWords.remove(myCommonWord(r, r.required("guid", "常用语编号不能为空")));
        return new JsonPrimitive(true);
    }

    private JsonObject myCommonWord(Request r, String guid) {
        for (JsonObject w : commonWords) {
            if (str(w, "guid").equals(guid) && str(w, "pharmacistId").equals(r.session.userId)) return w;
        }
        throw new Request.Refusal("常用语不存在");
    }

    List<String> commonWordContents(String userId) {
        List<String> out = new ArrayList<>();
        for (JsonObject w : commonWords) {
            if (str(w, "pharmacistId").equals(userId)) out.add(str(w, "content"));
        }
        return out;
    }

    JsonElement welcome(Request r) {
        return me(r).getAsJsonObject("welcome").deepCopy();
    }

    JsonElement saveWelcome(Request r) {
        String auto = r.param("autoSendWelcomeMsg", "0");
        if (!auto.equals("0") && !auto.equals("1")) throw new Request.Refusal("自动发送状态错误");
        String speech = r.param("welcomeSpeech", "");
        if (auto.equals("1") && speech.trim().isEmpty()) throw new Request.Refusal("请输入欢迎语");
        JsonObject welcome = me(r).getAsJsonObject("welcome");
        welcome.addProperty("autoSendWelcomeMsg", Integer.parseInt(auto));
        welcome.addProperty("welcomeSpeech", speech);
        return new JsonPrimitive(true);
    }

    String welcomeSpeech(String userId) {
        return str(pharmacists.get(userId).getAsJsonObject("welcome"), "welcomeSpeech");
    }

    // ------------------------------------------------------------------ evaluations

    private List<JsonObject> myEvaluations(String userId, String hospital) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : evaluations) {
            if (str(e, "pharmacistId").equals(userId) && str(e, "hospital").equals(hospital)) out.add(e);
        }
        out.sort(Comparator.comparing((JsonObject e) -> str(e, "createTime")).reversed());
        return out;
    }

    private JsonObject commentBean(JsonObject e) {
        JsonObject pa = patients.get(str(e, "patientId"));
        JsonArray names = new JsonArray();
        StringBuilder joined = new StringBuilder();
        for (JsonElement code : e.getAsJsonArray("tagCodes")) {
            String label = dictLabel("evaluation_pharmacist", code.getAsString());
            names.add(label);
            if (joined.length() > 0) joined.append(',');
            joined.append(label);
        }
        JsonObject o = new JsonObject();
        o.addProperty("content", str(e, "content"));
        o.addProperty("createTime", str(e, "createTime"));
        o.addProperty("headImgUrl", patientHead(pa));
        o.addProperty("inquiryType", str(e, "inquiryType"));
        o.addProperty("star", e.get("star").getAsInt());
        o.add("tagNames", names);
        o.add("tagCodes", arr(e, "tagCodes"));
        o.addProperty("tagName", joined.toString());
        o.addProperty("timeStr", str(e, "createTime").length() >= 10 ? str(e, "createTime").substring(0, 10) : str(e, "createTime"));
        o.addProperty("userPhone", str(pa, "phone"));
        return o;
    }

    JsonElement evaluation(Request r) {
        String id = r.param("medicationConsultationId", "");
        for (JsonObject e : evaluations) {
            if (str(e, "consultId").equals(id) && str(e, "pharmacistId").equals(r.session.userId)) return commentBean(e);
        }
        return JsonNull.INSTANCE;
    }

    JsonElement evaluationList(Request r) {
        String tag = r.param("tagCode", "");
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject e : myEvaluations(r.session.userId, hospitalOf(r, "communityHospitalCode"))) {
            if (!tag.isEmpty() && !tag.equals("0") && !e.getAsJsonArray("tagCodes").contains(new JsonPrimitive(tag))) continue;
            found.add(commentBean(e));
        }
        return page(found, positive(r.intParam("pageNum", 1)), positive(r.intParam("pageSize", 15)));
    }

    JsonElement evaluationTags(Request r) {
        List<JsonObject> mine = myEvaluations(r.session.userId, hospitalOf(r, "communityHospitalCode"));
        JsonArray out = new JsonArray();
        JsonObject all = new JsonObject(); // tag "0", 全部: every evaluation
        all.addProperty("tagCode", "0");
        all.addProperty("tagName", "全部");
        all.addProperty("evaluateCount", mine.size());
        all.addProperty("isCheck", false);
        out.add(all);
        JsonArray entries = dicts.get("evaluation_pharmacist");
        for (JsonElement d : entries) {
            String code = str(d.getAsJsonObject(), "dictValue");
            int count = 0;
            for (JsonObject e : mine) {
                if (e.getAsJsonArray("tagCodes").contains(new JsonPrimitive(code))) count++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("tagCode", code);
            o.addProperty("tagName", str(d.getAsJsonObject(), "dictLabel"));
            o.addProperty("evaluateCount", count);
            o.addProperty("isCheck", false);
            out.add(o);
        }
        return out;
    }

    // ------------------------------------------------------------------ helpers

    /** A MyBatis-Plus style page: records of page {@code num} (1-based) with the counts around them. */
    private static JsonObject page(List<JsonElement> all, int num, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("countId", "");
        o.addProperty("current", num);
        o.addProperty("hitCount", false);
        o.addProperty("maxLimit", 0);
        o.addProperty("optimizeCountSql", true);
        o.add("orders", new JsonArray());
        o.addProperty("pages", pages(all.size(), size));
        o.add("records", slice(all, num, size));
        o.addProperty("searchCount", true);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        return o;
    }

    private static JsonArray slice(List<JsonElement> all, int num, int size) {
        JsonArray out = new JsonArray();
        long from = (long) (num - 1) * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get((int) i));
        return out;
    }

    private static int pages(int total, int size) {
        return (total + size - 1) / size;
    }

    private static int positive(int v) {
        if (v < 1) throw new Request.Refusal("分页参数错误");
        return v;
    }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray().deepCopy();
    }
}
